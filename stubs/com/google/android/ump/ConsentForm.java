// Stand-in for Google's UMP consent SDK (an ad service, not rebuilt here): the form's dismiss callback.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(Object formError);
    }
}
