package de.seltelin.passportphoto;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Runs the UMP consent flow once per activity instance and then loads ads. Users who bought
 * remove-ads never see a consent request.
 */
public class MainActivity$ConsentFlowTask implements Runnable {
    final MainActivity host;

    public MainActivity$ConsentFlowTask(MainActivity activity) {
        host = activity;
    }

    @Override
    public void run() {
        if (!PassportHelper.removeAdsPurchased) {
            try {
                // Later calls, and any exception, skip the request and just reload ads.
                if (!host.consentRequested) {
                    host.consentRequested = true;
                    host.consentInfo = UserMessagingPlatform.getConsentInformation(host);

                    // Built without any test device or debug geography set.
                    ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(host).build();
                    ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                            .setConsentDebugSettings(debugSettings)
                            .setTagForUnderAgeOfConsent(false)
                            .build();

                    host.consentInfo.requestConsentInfoUpdate(host, params,
                            new MainActivity$ConsentFlowTask$ConsentSuccessListener(this),
                            new MainActivity$ConsentFlowTask$ConsentFailureListener(this));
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
}
