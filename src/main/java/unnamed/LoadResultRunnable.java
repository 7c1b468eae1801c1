/*
 * UI step after a result or a loaded MAX banner: kind 6 handles a picked image (MultiTaskRunnable
 * 8), kind 1 shows About's banner, kind 12 Settings' banner, each in place of the AdMob one.
 */
package unnamed;

import android.view.View;

import de.seltelin.passportphoto.AboutActivity;
import de.seltelin.passportphoto.SettingsActivity;

public final class LoadResultRunnable implements Runnable {
    public final byte kind;
    public final Object owner;
    /**
     * Only kind 6 reads value, as the result passed on to MultiTaskRunnable.
     */
    public final Object value;

    /**
     * The boolean argument is not stored; only kind, owner and value are kept.
     */
    public LoadResultRunnable(byte kind, Object owner, Object value, boolean unused) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        // Kinds other than 6, 1 and 12 do nothing.
        switch (kind) {
            case 6:
                // Here owner must be an ActivityResultForwarder; its activity and the value go to
                // MultiTaskRunnable kind 8.
                new MultiTaskRunnable(value, ((ActivityResultForwarder) owner).activity, (byte) 8).run();
                break;
            case 1:
                AboutActivity about = (AboutActivity) owner;
                // The ad-free check comes first: once ads are removed, the MAX banner is not shown
                // even though it loaded.
                if (AppUtils.isAdFree()) {
                    about.hideAds();
                } else if (about.maxAdView != null) {
                    // Reached only with a non-null maxAdView; the AdMob view, if present, is
                    // hidden so just one banner shows.
                    if (about.adView != null) about.adView.setVisibility(View.GONE);
                    about.maxAdView.setVisibility(View.VISIBLE);
                }
                break;
            case 12:
                SettingsActivity settings = (SettingsActivity) owner;
                // Settings tests AppUtils.hasRemovedAds where About tests isAdFree; otherwise the
                // swap is the same.
                if (AppUtils.hasRemovedAds()) {
                    settings.hideAds();
                } else if (settings.appLovinAdView != null) {
                    if (settings.adMobView != null) settings.adMobView.setVisibility(View.GONE);
                    settings.appLovinAdView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
