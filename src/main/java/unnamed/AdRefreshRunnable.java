/*
 * Brings MainActivity's ads in line with the purchase state; without the purchase, consent is asked
 * for first, then the ad SDKs are started and the MAX banner is loaded once its SDK is up.
 */
package unnamed;

import de.seltelin.passportphoto.ConsentFlowTask;
import de.seltelin.passportphoto.MainActivity;
import de.seltelin.passportphoto.MaxAdLoadTask;
import de.seltelin.passportphoto.PassportHelper;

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
            // The area that hideAds (or a start as pro) left hidden is shown again.
            if (activity.adContainer != null) activity.adContainer.setVisibility(android.view.View.VISIBLE);
            boolean newBanner = activity.bannerAdView == null;
            activity.showBannerAd();
            // The consent flow runs before the banners are loaded.
            new ConsentFlowTask(activity).run();
            // The MAX banner is loaded once, when it is made; it refreshes itself after that.
            if (newBanner) {
                PassportHelper.initAds();
                new MaxAdLoadTask(activity).run();
            }
        }
    }
}
