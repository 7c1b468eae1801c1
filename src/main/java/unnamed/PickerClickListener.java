/*
 * Buttons of the background picker: 0 applies the chosen background (or offers its purchase),
 * 1 closes the picker and leaves the photo as it was.
 */
package unnamed;

import android.view.View;

public final class PickerClickListener implements View.OnClickListener {
    public final BackgroundPickerView picker;
    public final byte kind;

    public PickerClickListener(BackgroundPickerView picker, byte kind) {
        this.picker = picker;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (picker.released) return;
        if (kind == 0) {
            picker.applyOrPurchase();
            return;
        }
        if (picker.sourceBitmap != null) picker.sourceBitmap.setDensity(picker.originalDensity);
        EditorActionCallback listener = picker.editorActionListener;
        if (listener != null) listener.onCancel();
        picker.release();
    }
}
