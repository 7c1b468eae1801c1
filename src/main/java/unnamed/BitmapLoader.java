/*
 * Prepares a new photo for the MaskEditView off the UI thread (an editable copy and the overlay it
 * is composed into), then shows it without a mask.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class BitmapLoader implements Runnable {
    public final MaskEditView view;
    public final Bitmap bitmap;

    public BitmapLoader(MaskEditView view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Bitmap preview = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap overlay = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        view.post(() -> {
            view.resetToBitmap(preview);
            view.overlayBitmap = overlay;
            view.overlayCanvas = new Canvas(overlay);
            view.redrawMask();
        });
    }
}
