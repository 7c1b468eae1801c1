/*
 * Loads the photo templates through PassportHelper's context and checks the parsed list: 115 rows,
 * Afghanistan first, a USA entry 51 mm wide with face guides, and entry 112 at 50.8 mm without
 * them.
 */
package de.seltelin.passportphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhotoTemplateLoaderTest {

    @Test
    public void readsTemplatesFromTheCsvAndSortsTheFaceGuideRows() {
        PassportHelper.setContext(RuntimeEnvironment.getApplication());
        ArrayList<PhotoTemplate> templates = PhotoTemplateLoader.loadTemplates();

        assertEquals(115, templates.size());
        assertTrue(templates.get(0).name, templates.get(0).name.startsWith("Afghanistan"));
        PhotoTemplate usa = null;
        // The last USA-prefixed entry wins; if none exists, usa stays null and the next assert
        // throws.
        for (PhotoTemplate t : templates) if (t.name.startsWith("USA")) usa = t;
        assertEquals(51f, usa.widthMm, 0f);
        assertTrue(usa.hasFaceGuides);
        // Rows without hair data keep file order after the sorted ones and have no face guides.
        assertFalse(templates.get(112).hasFaceGuides);
        assertEquals(50.8f, templates.get(112).widthMm, 0.001f);
    }
}
