/*
 * Steps of the background picker: 0 (on a worker thread) and 1 start loading, 5 builds the
 * thumbnails, 6 applies the chosen background, 8 and 9 set up the colour dialog's hex field,
 * 10 lays the strip out again.
 */
package unnamed;

public final class DeferredAction implements Runnable {
    public final BackgroundPickerView picker;
    public final byte kind;

    public DeferredAction(BackgroundPickerView picker, byte kind) {
        this.picker = picker;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (picker.released) return;
        switch (kind) {
            case 0:
                picker.post(picker::showLoading);
                break;
            case 1:
                picker.showLoading();
                break;
            case 5:
                picker.buildThumbnails();
                break;
            case 6:
                EditorActionCallback listener = picker.editorActionListener;
                if (picker.sourceBitmap != null) picker.sourceBitmap.setDensity(picker.originalDensity);
                if (listener != null && picker.sourceBitmap != null) {
                    listener.onApply(AppUtils.createBackgroundBitmap(picker.sourceBitmap.getWidth(), picker.sourceBitmap.getHeight(), picker.selectedIndex, true), null);
                }
                picker.release();
                break;
            case 8:
            case 9:
                if (picker.activity != null) BackgroundPickerView.styleDialogEditText(picker.activity);
                break;
            case 10:
                if (picker.thumbnailStrip != null) picker.thumbnailStrip.requestLayout();
                break;
        }
    }
}
