/*
 * Receives the camera's result and hands it to MainActivity as request 2.
 */
package unnamed;

import de.seltelin.passportphoto.MainActivity;

public final class CameraResultCallback implements ResultCallback {
    public final MainActivity activity;

    public CameraResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        activity.handleActivityResult((ActivityResult) result, 2);
    }
}
