/*
 * Startup tests of MainActivity. The first checks that the template spinner is filled and that its
 * selected item becomes AppUtils.printSpec. The second checks that back on the main screen shows
 * the exit dialog and that only its positive button finishes the activity.
 */
package de.seltelin.passportphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    @Test
    public void startFillsTheTemplateSpinnerFromTheCsv() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets work queued on the main thread finish before anything is checked.
        ShadowLooper.idleMainLooper();
        Spinner spinner = controller.get().findViewById(R.id.background_spinner);
        // At least two templates must be listed.
        assertTrue(spinner.getAdapter().getCount() > 1);
        PhotoTemplate chosen = (PhotoTemplate) spinner.getSelectedItem();
        // The selection listener copies the selected template into printSpec, so the two must
        // match.
        assertEquals(chosen, AppUtils.printSpec);
    }

    @Test
    public void backOnTheMainScreenAsksBeforeClosing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getOnBackPressedDispatcher().onBackPressed();
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.exit_message), org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        // Showing the dialog alone must not finish the activity.
        assertFalse(activity.isFinishing());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the button click posted before finishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
