/*
 * Checks that the unit setting reaches both screens and that the About screen shows the version.
 * started drains the activities started by an activity until it finds the one for a given class,
 * and the test builds that screen from the found intent. The imperial choice is made in a separate
 * SettingsActivity, and the output fragment and main info text are expected to change once the
 * result reaches MainActivity.
 */
package de.seltelin.passportphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PassportPhotoFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {
    private static Intent started(Activity activity, Class<?> screen) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (!screen.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    @Test
    public void imperialChosenInSettingsIsSeenByTheMainScreenAndTheOutput() throws InterruptedException {
        MainActivity main = LoadedPhoto.pickFromGallery();
        // With the default units the info text shows millimetres, and the output fragment labels
        // the 10 x 15 print size.
        assertTrue(main.infoText.getText().toString().contains(" mm ("));
        PassportPhotoFragment fragment = OutputTest.openOutput(main);
        assertEquals("10 x 15", fragment.sizeLabel4.getText().toString());

        // Clicking the messenger layout in the output fragment is expected to open
        // SettingsActivity.
        fragment.requireView().findViewById(R.id.messenger_layout).performClick();
        Intent intent = started(main, SettingsActivity.class);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        settings.findViewById(R.id.imperial).performClick();
        settings.finish();
        // The result is RESULT_CANCELED, yet the label is expected to switch to inches, so the new
        // unit must take effect whatever result code comes back.
        shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals("4\" x 6\"", fragment.sizeLabel4.getText().toString());

        // Popping the output fragment returns to the main screen, which must pick up the imperial
        // unit after the settings round trip.
        main.getSupportFragmentManager().popBackStackImmediate();
        main.onClickSettings(null);
        shadowOf(main).receiveResult(started(main, SettingsActivity.class), Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertTrue(main.infoText.getText().toString().contains(" in ("));
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        MainActivity main = LoadedPhoto.start();
        main.onClickAbout(null);
        Intent intent = started(main, AboutActivity.class);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        String version = ((TextView) about.findViewById(R.id.textView_version)).getText().toString();
        // The version text must begin with the app name followed by " v1.0 ".
        assertTrue(version, version.startsWith(about.getString(R.string.app_name) + " v1.0 "));
    }
}
