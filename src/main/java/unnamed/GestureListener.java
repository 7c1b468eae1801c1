/*
 * Double tap on the MaskEditView zooms in at the tap, or back to the fitted view.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final MaskEditView view;

    public GestureListener(MaskEditView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (view.moveMode) {
            view.toggleZoom(e.getX(), e.getY());
        }
        return true;
    }
}
