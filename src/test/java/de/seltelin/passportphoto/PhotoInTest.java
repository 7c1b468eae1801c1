package de.seltelin.passportphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PhotoInTest {
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA");
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void anotherTemplateChangesTheCanvasSize() {
        MainActivity activity = start();
        Spinner spinner = activity.findViewById(R.id.background_spinner);
        int before = activity.photoCanvas.getLayoutParams().width;
        int usa = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((PhotoTemplate) spinner.getItemAtPosition(i)).getName().equals("USA")) usa = i;
        }
        spinner.setSelection(usa);
        ShadowLooper.idleMainLooper();
        assertEquals("USA", unnamed.AppUtils.printSpec.getName());
        assertNotEquals(before, activity.photoCanvas.getLayoutParams().width);
    }
}
