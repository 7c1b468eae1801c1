/*
 * Width changes of the About (kind 0) and Settings (kind 2) screens resize their ad container.
 */
package unnamed;

import android.view.View;

import de.seltelin.passportphoto.AboutActivity;
import de.seltelin.passportphoto.SettingsActivity;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    /**
     * Held as Object because it is one of two activity types, chosen by kind.
     */
    public final Object owner;
    public final byte kind;

    public LayoutChangeListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only width is compared: a layout that moves the view or changes just its height, such as
        // 0 to 1080 wide before and after, leaves the ad container as it is.
        if (right - left == oldRight - oldLeft) return;
        // Every kind other than 0 is taken as Settings, so owner must then be a SettingsActivity
        // or the cast throws ClassCastException.
        if (kind == 0) ((AboutActivity) owner).updateAdContainerSize();
        else ((SettingsActivity) owner).resizeAdContainer();
    }
}
