/*
 * Kind 6 hands the photo to the background eraser once it is attached: the small photo to edit, and
 * the saved edit and cut-out when the eraser was applied to this photo before. Kind 14 makes the
 * output fragment's photo or print sheet for a paper size on its executor and shows it.
 */
package unnamed;

import android.graphics.Bitmap;

import android.app.Activity;

import de.seltelin.passportphoto.MainActivity;
import de.seltelin.passportphoto.PaperSize;

public final class PhotoGenerationRunnable implements Runnable {
    public final MainActivity activity;
    public final Bitmap smallBitmap;
    public final Bitmap fullBitmap;
    public final byte kind;
    public final PassportPhotoFragment fragment;
    public final PaperSize paperSize;
    public final Activity host;

    public PhotoGenerationRunnable(MainActivity activity, Bitmap smallBitmap, Bitmap fullBitmap, byte kind) {
        this.activity = activity;
        this.smallBitmap = smallBitmap;
        this.fullBitmap = fullBitmap;
        this.kind = kind;
        this.fragment = null;
        this.paperSize = null;
        this.host = activity;
    }

    public PhotoGenerationRunnable(PassportPhotoFragment fragment, PaperSize paperSize, Activity host, byte kind) {
        this.activity = null;
        this.smallBitmap = null;
        this.fullBitmap = null;
        this.kind = kind;
        this.fragment = fragment;
        this.paperSize = paperSize;
        this.host = host;
    }

    @Override
    public void run() {
        if (kind == 14) {
            Bitmap photo = AppUtils.currentPhoto;
            if (photo == null || AppUtils.documentSpec == null) return;
            Bitmap sheet = fragment.createPassportSheet(photo, AppUtils.documentSpec, paperSize);
            host.runOnUiThread(() -> {
                if (fragment.progressView != null) fragment.progressView.setVisibility(android.view.View.GONE);
                fragment.showPreviewDialog(paperSize, sheet);
            });
            return;
        }
        BackgroundEraserView eraser = activity.backgroundRemoverView;
        if (eraser == null || smallBitmap.isRecycled()) return;
        EditorState state = activity.editorState;
        eraser.setImages(smallBitmap, AppUtils.scaleToMax(smallBitmap, 3000, true), state,
                state != null ? activity.cutoutBitmap : null);
    }
}
