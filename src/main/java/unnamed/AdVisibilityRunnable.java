/*
 * Shows or hides a screen's banner: kind 0 MainActivity, kind 1 SettingsActivity.
 */
package unnamed;

import de.seltelin.passportphoto.MainActivity;
import de.seltelin.passportphoto.SettingsActivity;

public final class AdVisibilityRunnable implements Runnable {
    public final Object owner;
    public final boolean visible;
    public final byte kind;

    public AdVisibilityRunnable(Object owner, boolean visible, byte kind) {
        this.owner = owner;
        this.visible = visible;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 1 is treated as MainActivity.
        if (kind == 1) {
            SettingsActivity settings = (SettingsActivity) owner;
            // For Settings the flag is setAdsVisibility's hideAds.
            if (!visible && !AppUtils.hasRemovedAds()) settings.reloadAdMobBanner();
            else settings.hideAds();
        } else if (visible) {
            // Showing the MainActivity banner goes through TaskRunnable kind 21, with this
            // runnable as its holder.
            new TaskRunnable(this, (byte) 21).run();
        } else {
            ((MainActivity) owner).hideAds();
        }
    }
}
