/*
 * Layout changes in MainActivity: kind 0 the preview container (the preview is redrawn at its new
 * size), kind 1 the ad area (the banner is rebuilt for a new width).
 */
package unnamed;

import android.view.View;

import de.seltelin.passportphoto.MainActivity;

public final class MainLayoutChangeListener implements View.OnLayoutChangeListener {
    public final MainActivity activity;
    public final byte kind;

    public MainLayoutChangeListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (kind == 0) {
            if (activity.smallBitmap != null) activity.updatePreviewImage();
        } else if (right - left != oldRight - oldLeft) {
            activity.refreshUi(!AppUtils.isAdFree());
        }
    }
}
