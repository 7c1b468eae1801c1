package de.seltelin.passportphoto;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Ads are still loaded when the consent info update fails; reloadBannerAd checks canRequestAds
 * before requesting.
 */
class MainActivity$ConsentFlowTask$ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    final MainActivity$ConsentFlowTask flow;

    MainActivity$ConsentFlowTask$ConsentFailureListener(MainActivity$ConsentFlowTask task) {
        flow = task;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        flow.host.refreshUi(true);
    }
}
