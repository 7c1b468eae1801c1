/*
 * Start steps of the About screen: kind 0 hands on to kind 1 (TaskRunnable 0), kind 1 shows the
 * banner, or hides the ads when they are removed.
 */
package unnamed;

import de.seltelin.passportphoto.AboutActivity;

public final class AboutActivityTask implements Runnable {
    public final AboutActivity activity;
    public final byte kind;

    public AboutActivityTask(AboutActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            new TaskRunnable(this, (byte) 0).run();
        } else if (AppUtils.isAdFree()) {
            activity.hideAds();
        } else {
            activity.loadMaxBanner();
            if (activity.maxAdView != null) activity.maxAdView.loadAd();
        }
    }
}
