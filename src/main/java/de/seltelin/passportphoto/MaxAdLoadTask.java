package de.seltelin.passportphoto;

/**
 * Polls every second until the MAX SDK is initialised and bannerAdView exists, asking for the
 * SDK's initialisation on each retry, then loads the banner.
 */
public class MaxAdLoadTask implements Runnable {
    final MainActivity host;

    public MaxAdLoadTask(MainActivity activity) {
        host = activity;
    }

    @Override
    public void run() {
        if (PassportHelper.applovinInitialized && host.bannerAdView != null) {
            host.bannerAdView.loadAd();
        } else {
            PassportHelper.initAppLovin();
            host.mainHandler.postDelayed(this, 1000);
        }
    }
}
