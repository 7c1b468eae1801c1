/*
 * Hands the photo to the background eraser once it is attached (kind 6): the small photo to edit,
 * and the saved edit and cut-out when the eraser was applied to this photo before.
 */
package unnamed;

import android.graphics.Bitmap;

import de.seltelin.passportphoto.MainActivity;

public final class PhotoGenerationRunnable implements Runnable {
    public final MainActivity activity;
    public final Bitmap smallBitmap;
    public final Bitmap fullBitmap;
    public final byte kind;

    public PhotoGenerationRunnable(MainActivity activity, Bitmap smallBitmap, Bitmap fullBitmap, byte kind) {
        this.activity = activity;
        this.smallBitmap = smallBitmap;
        this.fullBitmap = fullBitmap;
        this.kind = kind;
    }

    @Override
    public void run() {
        BackgroundEraserView eraser = activity.backgroundRemoverView;
        if (eraser == null || smallBitmap.isRecycled()) return;
        EditorState state = activity.editorState;
        eraser.setImages(smallBitmap, AppUtils.scaleBitmap(smallBitmap, 3000, true), state,
                state != null ? activity.cutoutBitmap : null);
    }
}
