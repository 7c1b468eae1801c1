package de.seltelin.passportphoto;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * After the consent info update, the form is shown if required. New ads are loaded whether or not
 * the form reports an error.
 */
class MainActivity$ConsentFlowTask$ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    final MainActivity$ConsentFlowTask flow;

    MainActivity$ConsentFlowTask$ConsentSuccessListener(MainActivity$ConsentFlowTask task) {
        flow = task;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                flow.host, formError -> flow.host.refreshUi(true));
    }
}
