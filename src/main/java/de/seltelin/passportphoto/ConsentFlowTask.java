/*
 * Runs the consent step for users who have not bought ad removal. On its first run it fetches the
 * consent information, requests an update and, if the update succeeds, loads and shows the consent
 * form when one is required. Every path ends in refreshUi(true): after the form closes, after a
 * failed update, on an exception, on later runs, or when ad removal was bought. The activity's
 * consentRequested flag is set before the request, so the request is made at most once for that
 * activity.
 */
package de.seltelin.passportphoto;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class ConsentFlowTask implements Runnable {
    final MainActivity host;

    public ConsentFlowTask(MainActivity activity) {
        host = activity;
    }

    @Override
    public void run() {
        if (!PassportHelper.removeAdsPurchased) {
            try {
                if (!host.consentRequested) {
                    host.consentRequested = true;
                    host.consentInfo = UserMessagingPlatform.getConsentInformation(host);

                    ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(host).build();
                    ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                            .setConsentDebugSettings(debugSettings)
                            .setTagForUnderAgeOfConsent(false)
                            .build();

                    host.consentInfo.requestConsentInfoUpdate(host, params,
                            new ConsentSuccessListener(this),
                            new ConsentFailureListener(this));
                } else {
                    host.refreshUi(true);
                }
            } catch (Exception ex) {
                host.refreshUi(true);
            }
        } else {
            host.refreshUi(true);
        }
    }

    static class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
        final ConsentFlowTask flow;

        ConsentSuccessListener(ConsentFlowTask task) {
            flow = task;
        }

        @Override
        public void onConsentInfoUpdateSuccess() {
            // The form callback ignores formError, so the UI refreshes whether the form was shown,
            // not needed, or failed.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    flow.host, formError -> flow.host.refreshUi(true));
        }
    }

    static class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
        final ConsentFlowTask flow;

        ConsentFailureListener(ConsentFlowTask task) {
            flow = task;
        }

        @Override
        public void onConsentInfoUpdateFailure(FormError formError) {
            flow.host.refreshUi(true);
        }
    }
}
