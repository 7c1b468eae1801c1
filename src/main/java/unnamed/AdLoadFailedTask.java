/*
 * UI step after a MAX banner or interstitial failed to load (kind 0 About, 4 MainActivity, 6 the
 * output fragment, 10 Settings: the AdMob banner stands in), or after Settings got a purchase
 * update (kind 9: the purchases are checked and its ads follow).
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.applovin.mediation.MaxError;

import de.seltelin.passportphoto.AboutActivity;
import de.seltelin.passportphoto.MainActivity;
import de.seltelin.passportphoto.PassportHelper;
import de.seltelin.passportphoto.SettingsActivity;

import java.util.List;

/**
 * The kind decides both the owner's type and what first and second hold.
 */
public final class AdLoadFailedTask implements Runnable {
    public final Object owner;
    /**
     * For kind 9 this is the BillingResult; for the ad kinds it is only logged, as it is.
     */
    public final Object first;
    /**
     * For kind 9 this is the purchase list and may be null; for every other kind it must be a
     * MaxError.
     */
    public final Object second;
    public final byte kind;

    public AdLoadFailedTask(Object owner, Object first, Object second, byte kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 9 returns before the log line because its second is a purchase list, and the
        // MaxError cast there would fail.
        if (kind == 9) {
            SettingsActivity settings = (SettingsActivity) owner;
            BillingResult result = (BillingResult) first;
            // Purchases are processed only on an OK response with a list; on any other response
            // only the ad visibility is refreshed.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && second != null) {
                PassportHelper.processPurchases((List) second, settings.billingClient);
            }
            // Runs on a failed result too, so Settings' ads follow the stored purchase state
            // either way.
            settings.setAdsVisibility(AppUtils.hasRemovedAds());
            return;
        }
        Log.d("Info:", "AppLovin: onAdLoadFailed: " + first + " " + ((MaxError) second).getMessage());
        // Kinds other than 0, 4, 6 and 10 only log.
        switch (kind) {
            case 0:
                ((AboutActivity) owner).loadAdMobBanner();
                break;
            case 4:
                MainActivity activity = (MainActivity) owner;
                if (activity.bannerAdView != null) activity.bannerAdView.setVisibility(View.GONE);
                // The banner is hidden first; refreshUi then gets true while ads are not removed
                // and false after the purchase.
                activity.refreshUi(!AppUtils.isAdFree());
                break;
            case 6:
                ((PassportPhotoFragment) owner).updateAdButtons(false, false);
                break;
            case 10:
                ((SettingsActivity) owner).reloadAdMobBanner();
                break;
        }
    }
}
