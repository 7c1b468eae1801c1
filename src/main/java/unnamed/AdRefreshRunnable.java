/*
 * Brings MainActivity's ads in line with the purchase state.
 */
package unnamed;

import de.seltelin.passportphoto.MainActivity;

public final class AdRefreshRunnable implements Runnable {
    public final MainActivity activity;

    public AdRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppUtils.isAdFree()) {
            activity.hideAds();
        } else {
            activity.showBannerAd();
        }
    }
}
