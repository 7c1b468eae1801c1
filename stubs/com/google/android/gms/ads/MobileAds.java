// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): initialization completes at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public interface InitializationListener {
        void onInitializationComplete(Object initializationStatus);
    }

    private MobileAds() {
    }

    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationComplete(Boolean.TRUE);
    }
}
