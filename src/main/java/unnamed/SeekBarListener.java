/*
 * Seek bars: kind 0 the background eraser's brush size (stored per tool), kind 3 the settings'
 * print size correction (stored as PrintCorrection).
 */
package unnamed;

import android.widget.SeekBar;

import de.seltelin.passportphoto.SettingsActivity;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Object owner;
    public final byte kind;

    public SeekBarListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Kind 3 only updates the shown text while dragging and is stored once in
        // onStopTrackingTouch; every other kind is taken as the brush bar.
        if (kind == 3) {
            ((SettingsActivity) owner).updateProgressText(progress);
            return;
        }
        BackgroundEraserView eraser = (BackgroundEraserView) owner;
        if (eraser.seekProgressDrawable != null) {
            // The progress is divided by 100 for the drawable: progress 35 gives 0.35.
            eraser.seekProgressDrawable.progress = progress / 100f;
            eraser.seekProgressDrawable.invalidateSelf();
        }
        // Only changes made by the user are stored, under the eraser or draw width key by the
        // current tool, so setting the bar from code saves nothing.
        if (fromUser && eraser.eraserCanvas != null) {
            AppUtils.putInt(progress, eraser.eraserCanvas.eraserMode ? "drawToolEraserWidth" : "drawToolDrawWidth");
            // setZoomScale is called with the unchanged zoom so the brush is recalculated with the
            // new width.
            eraser.setZoomScale(eraser.zoomScale);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The print correction is saved only when the drag ends, from the bar's final position;
        // the brush bar saves in onProgressChanged instead.
        if (kind == 3) AppUtils.putInt(seekBar.getProgress(), "PrintCorrection");
    }
}
