/*
 * Listener of the background picker: applying marks a background as chosen (its pixels come from
 * the stored choice when the preview and output are drawn); both ways the picker closes.
 */
package unnamed;

import android.graphics.Bitmap;

import de.seltelin.passportphoto.MainActivity;

public final class EditorActionHandler implements EditorActionCallback {
    public final MainActivity activity;

    public EditorActionHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.removeBackgroundPicker();
    }

    @Override
    public void onApply(Bitmap result, EditorState state) {
        activity.backgroundBitmap = result;
        activity.removeBackgroundPicker();
        activity.updatePreviewImage();
    }
}
