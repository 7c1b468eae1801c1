/*
 * Starts the background eraser on its initial mask once the photo is shown in the MaskEditView,
 * then hides the progress views (TaskRunnable 5).
 */
package unnamed;

public final class EraserViewTask implements Runnable {
    public final BackgroundEraserView eraserView;
    public final byte kind;

    public EraserViewTask(BackgroundEraserView eraserView, byte kind) {
        this.eraserView = eraserView;
        this.kind = kind;
    }

    @Override
    public void run() {
        MaskEditView canvas = eraserView.eraserCanvas;
        if (eraserView.released || canvas == null) return;
        if (canvas.previewBitmap == null || canvas.overlayBitmap == null) {
            // The photo is still being prepared by BitmapLoader.
            eraserView.post(this);
            return;
        }
        canvas.setMaskBitmap(eraserView.initialBitmap);
        eraserView.updateBackground();
        new TaskRunnable(this, (byte) 5).run();
    }
}
