/*
 * Composes the background picker's preview off the UI thread: the chosen background at the cut-out
 * photo's size with the photo drawn over it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class BlurTask implements Runnable {
    public final BackgroundPickerView picker;
    public final int index;
    public final int width;
    public final int height;

    public BlurTask(BackgroundPickerView picker, int index, int width, int height) {
        this.picker = picker;
        this.index = index;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        Bitmap photo = picker.sourceBitmap;
        if (photo == null || photo.isRecycled()) return;
        Bitmap preview = AppUtils.createBackgroundBitmap(width, height, index, true);
        new Canvas(preview).drawBitmap(photo, 0, 0, null);
        picker.post(() -> {
            if (!picker.released && picker.previewView != null && picker.selectedIndex == index) {
                picker.previewView.setImageBitmap(preview);
            }
        });
    }
}
