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

        assertEquals(8, templates.size());
        assertEquals("Canada", templates.get(0).name);
        assertEquals(50f, templates.get(0).widthMm, 0f);
        assertEquals(70f, templates.get(0).heightMm, 0f);
        assertEquals("USA", templates.get(4).name);
        assertTrue(templates.get(4).hasFaceGuides);
        // Rows without hair data keep file order after the sorted ones and have no face guides.
        assertFalse(templates.get(6).hasFaceGuides);
        assertEquals(50.8f, templates.get(6).widthMm, 0.001f);
    }
}
