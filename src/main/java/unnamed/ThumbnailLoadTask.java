/*
 * Makes one thumbnail of the background picker on its pool (index 126 is the chosen colour) and
 * hands it to the picker on the UI thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs on the pool for a single thumbnail index. Decoding happens off the UI thread, and only the
 * finished bitmap is handed back to the picker.
 */
public final class ThumbnailLoadTask implements Runnable {
    public final BackgroundPickerView picker;
    public final ExecutorService pool;
    public final int index;
    public final int total;
    public final ArrayList images;
    public final ArrayList badges;
    public final Bitmap normalBadge;
    public final Bitmap selectedBadge;
    public final AtomicInteger completedCount;
    public final boolean isRtl;

    public ThumbnailLoadTask(BackgroundPickerView picker, ExecutorService pool, int index, int total, ArrayList images, ArrayList badges,
                             Bitmap normalBadge, Bitmap selectedBadge, AtomicInteger completedCount, boolean isRtl) {
        this.picker = picker;
        this.pool = pool;
        this.index = index;
        this.total = total;
        this.images = images;
        this.badges = badges;
        this.normalBadge = normalBadge;
        this.selectedBadge = selectedBadge;
        this.completedCount = completedCount;
        this.isRtl = isRtl;
    }

    @Override
    public void run() {
        int[] ids = picker.thumbnailResIds;
        // If the picker was released or has no resource list, the task ends without posting
        // anything.
        if (picker.released || ids == null) return;
        // Indices below ids.length decode a resource; any higher index gets a generated 200×200
        // bitmap instead, so with 126 ids, index 126 is generated.
        Bitmap thumbnail = index < ids.length
                ? BitmapFactory.decodeResource(AppUtils.appContext.getResources(), ids[index])
                : AppUtils.createBackgroundBitmap(200, 200, 126, false);
        // Whether this thumbnail is the selected one is fixed here, at load time.
        boolean selected = index == picker.selectedIndex;
        // post runs the callback on the picker's UI thread, where views may be changed; the shared
        // lists, badges and counter are passed along unchanged.
        picker.post(() -> picker.onThumbnailLoaded(images, index, thumbnail, badges, selected, selectedBadge, normalBadge, total, completedCount, isRtl));
    }
}
