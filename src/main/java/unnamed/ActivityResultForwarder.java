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
        ResultData result = (ResultData) obj;
        // Tag 0 passes the result on in an AdLoadedRunnable2; any other tag posts a ViewTaskRunner
        // without it, though the result is still cast to ResultData first.
        switch (this.type) {
            case 0:
                activity.runOnUiThread(new AdLoadedRunnable2((byte) 6, this, result, false));
                break;
            default:
                activity.runOnUiThread(new ViewTaskRunner(this, (byte) 20));
                break;
        }
    }
}
