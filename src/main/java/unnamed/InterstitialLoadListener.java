/*
 * Result of the output fragment's interstitial request: the ad buttons follow whether one loaded.
 */
package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The ads SDK calls back here; the fragment's updateAdButtons gets both flags true when an ad
 * loaded and both false when it failed.
 */
public final class InterstitialLoadListener extends InterstitialAdLoadCallback {
    public final PassportPhotoFragment fragment;

    public InterstitialLoadListener(PassportPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        fragment.updateAdButtons(true, true);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // The error itself is not inspected or logged; every failure is handled the same way.
        fragment.updateAdButtons(false, false);
    }
}
