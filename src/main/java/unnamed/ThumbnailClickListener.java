/*
 * A tap on a thumbnail of the background picker chooses that background.
 */
package unnamed;

import android.view.View;

public final class ThumbnailClickListener implements View.OnClickListener {
    public final BackgroundPickerView picker;
    public final int index;
    public final byte kind;

    public ThumbnailClickListener(BackgroundPickerView picker, int index, byte kind) {
        this.picker = picker;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (!picker.released) picker.selectBackground(index, false);
    }
}
