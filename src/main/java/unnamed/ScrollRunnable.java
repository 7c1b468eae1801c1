/*
 * Scrolls the background picker's strip so that the thumbnail at index shows.
 */
package unnamed;

import android.view.View;

public final class ScrollRunnable implements Runnable {
    public final BackgroundPickerView picker;
    public final int index;
    public final byte kind;

    public ScrollRunnable(BackgroundPickerView picker, int index, byte kind) {
        this.picker = picker;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Runs some time after it is posted, so the picker may be released or the strip shorter by
        // then; an index past the last child returns without scrolling.
        if (picker.released || picker.thumbnailStrip == null || index >= picker.thumbnailStrip.getChildCount()) return;
        View child = picker.thumbnailStrip.getChildAt(index);
        // Scrolls to the thumbnail's left edge minus scrollPadding, floored at 0: a child at 40
        // with padding 60 scrolls to 0, not -20.
        picker.thumbnailScroll.smoothScrollTo(Math.max(0, child.getLeft() - picker.scrollPadding), 0);
    }
}
