/*
 * Receives an activity result and, on MainActivity's UI thread, runs a task that the type byte
 * chooses.
 */
package unnamed;

import android.app.Activity;

import de.seltelin.passportphoto.MainActivity;

public final class ActivityResultForwarder implements ResultCallback {
    public final byte type;
    public final MainActivity activity;

    public ActivityResultForwarder(MainActivity mainActivity, byte type) {
        this.type = type;
        this.activity = mainActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Activity activity = this.activity;
        ActivityResult result = (ActivityResult) obj;
        // Tag 0 passes the result on in a LoadResultRunnable; any other tag (the settings screen)
        // redraws the template views, though the result is still cast first.
        switch (this.type) {
            case 0:
                activity.runOnUiThread(new LoadResultRunnable((byte) 6, this, result, false));
                break;
            default:
                activity.runOnUiThread(new DelayedRunnable(this.activity, (byte) 0));
                break;
        }
    }
}
