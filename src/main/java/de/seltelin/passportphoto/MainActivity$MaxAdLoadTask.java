package de.seltelin.passportphoto;

/**
 * Polls every second until the MAX SDK is initialised and maxAdView exists, refreshing the ad
 * state on each retry.
 */
class MainActivity$MaxAdLoadTask implements Runnable {
    final MainActivity host;

    MainActivity$MaxAdLoadTask(MainActivity activity) {
        host = activity;
    }

    @Override
    public void run() {
        if (PassportHelper.applovinInitialized && host.maxAdView != null) {
            host.maxAdView.loadAd();
        } else {
            PassportHelper.refreshAdState();
            host.uiHandler.postDelayed(() -> host.scheduleMaxAdLoad(), 1000);
        }
    }
}
