/*
 * Pinch zoom of the MaskEditView, never below the fitted scale; the brush follows the zoom.
 */
package unnamed;

import android.view.ScaleGestureDetector;

public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final MaskEditView view;

    public ScaleListener(MaskEditView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The current scale, read before this step is applied.
        float scale = MaskEditView.scaleOf(view);
        // The lower bound minScale / scale stops zooming out at the fitted scale: at scale 2 with
        // minScale 1, a pinch factor of 0.3 is raised to 0.5, landing exactly on 1; there is no
        // upper bound here.
        float factor = Math.max(view.minScale / scale, detector.getScaleFactor());
        view.multiTouch = true;
        view.imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        // Clamped after scaling, because zooming about the focus point can move the image past its
        // limits.
        view.clampTranslation();
        view.setImageMatrix(view.imageMatrix);
        // The scale is read again after the change and passed on so the brush follows it;
        // baseMatrixListener must be an EditorHost or the cast throws.
        if (view.baseMatrixListener != null) {
            ((EditorHost) view.baseMatrixListener).owner.setZoomScale(MaskEditView.scaleOf(view));
        }
        return true;
    }
}
