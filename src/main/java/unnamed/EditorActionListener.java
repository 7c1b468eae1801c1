/*
 * Receives the camera's result and hands it to MainActivity as request 2.
 */
package unnamed;

import de.seltelin.passportphoto.MainActivity;

public final class EditorActionListener implements ResultCallback {
    public final MainActivity activity;

    public EditorActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        activity.handleActivityResult((ActivityResult) result, 2);
    }
}
