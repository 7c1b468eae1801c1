/*
 * Loads a picked (request 1) or photographed (request 2) image off the UI thread: decodes it at
 * the full-size limit, makes the copies for the view and the thumbnail, then shows it in the
 * canvas. The previous photo's bitmaps are recycled.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import de.seltelin.passportphoto.MainActivity;
import de.seltelin.passportphoto.PassportHelper;

import java.util.concurrent.ExecutorService;

public final class BackgroundRemovalTask implements Runnable {
    public final MainActivity activity;
    public final Bitmap[] oldBitmaps;
    public final int requestCode;
    public final Intent data;
    public final ExecutorService executor;

    public BackgroundRemovalTask(MainActivity activity, Bitmap oldFull, Bitmap oldSmall, Bitmap oldThumbnail, Bitmap oldCutout,
                                 int requestCode, Intent data, ExecutorService executor) {
        this.activity = activity;
        this.oldBitmaps = new Bitmap[]{oldFull, oldSmall, oldThumbnail, oldCutout};
        this.requestCode = requestCode;
        this.data = data;
        this.executor = executor;
    }

    @Override
    public void run() {
        Bitmap full = null, small = null, thumbnail = null;
        try {
            String path = requestCode == 1 ? PassportHelper.getPathFromUri(activity, data.getData()) : activity.currentImagePath;
            if (path != null) full = PassportHelper.decodeScaledBitmap(path, activity.maxFullSizeImage);
            if (full != null) {
                small = AppUtils.scaleToMax(full, activity.maxSmallSizeImage, true);
                thumbnail = AppUtils.scaleToMax(small, 200, true);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, "e:", "e");
        }
        final Bitmap fullBitmap = full, smallBitmap = small, thumbnailBitmap = thumbnail;
        activity.runOnUiThread(() -> {
            for (Bitmap old : oldBitmaps) {
                if (old != null && old != fullBitmap && old != smallBitmap) old.recycle();
            }
            activity.progressBar.setVisibility(View.GONE);
            if (fullBitmap != null) {
                activity.fullBitmap = fullBitmap;
                activity.smallBitmap = smallBitmap;
                activity.thumbnailBitmap = thumbnailBitmap;
                activity.photoView.setImageBitmap(fullBitmap);
                activity.previousButton.setAlpha(1f);
                activity.previousButton.setClickable(true);
                activity.nextButton.setAlpha(1f);
                activity.nextButton.setClickable(true);
                activity.fitPhotoToCanvas();
                activity.updatePreviewImage();
                activity.updateTemplateViews();
            }
        });
        executor.shutdown();
    }
}
