/*
 * Shows the output fragment's ad area only while an ad is loaded, meant to be visible and ads are
 * not removed.
 */
package unnamed;

import android.view.View;

public final class AdStateRunnable implements Runnable {
    public final PassportPhotoFragment fragment;
    public final boolean loaded;
    public final boolean visible;
    public final byte kind;

    public AdStateRunnable(PassportPhotoFragment fragment, boolean loaded, boolean visible, byte kind) {
        this.fragment = fragment;
        this.loaded = loaded;
        this.visible = visible;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.adContainer != null) {
            fragment.adContainer.setVisibility(loaded && visible && !AppUtils.isAdFree() ? View.VISIBLE : View.GONE);
        }
    }
}
