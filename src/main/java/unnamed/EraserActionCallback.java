/*
 * Listener of the background eraser opened for one photo. Applying keeps the cut-out photo and
 * the edit, closes the eraser and renders the cut-out for the background picker (TaskRunnable 19);
 * cancelling closes the eraser and leaves the photo as it was.
 */
package unnamed;

import android.graphics.Bitmap;

import de.seltelin.passportphoto.MainActivity;

public final class EraserActionCallback implements EditorActionCallback {
    public final MainActivity activity;
    public final Bitmap bitmap;

    public EraserActionCallback(MainActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onCancel() {
        activity.removeBackgroundView();
    }

    @Override
    public void onApply(Bitmap result, EditorState state) {
        activity.cutoutBitmap = result;
        activity.editorState = state;
        activity.removeBackgroundView();
        new Thread(new TaskRunnable(this, (byte) 19)).start();
    }
}
