/*
 * Adapts Google Mobile Ads full-screen content callbacks to one of two receivers chosen by the
 * constructor: an InterstitialLoadCallback whose controller is driven directly (kind 0), or a
 * mediation interstitial listener (kind 1).
 */
package unnamed;

import android.util.Log;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public final class AdCallbackAdapter extends FullScreenContentCallback {
    public final byte kind;
    public final Object listener;

    public AdCallbackAdapter(AbstractAdViewAdapter adapter, MediationInterstitialListener listener) {
        this.kind = 1;
        this.listener = listener;
    }

    public AdCallbackAdapter(InterstitialLoadCallback callback) {
        this.kind = 0;
        this.listener = callback;
    }

    /**
     * Kind 0 requests a fresh interstitial and posts a TaskRunnable of kind 25 to the controller's
     * UI handler after 300 ms; kind 1 forwards to the listener's e.
     */
    @Override
    public final void a() {
        switch (this.kind) {
            case 0:
                Log.d("TAG", "The ad was dismissed.");
                InterstitialController controller = ((InterstitialLoadCallback) this.listener).controller;
                controller.requestInterstitialAd();
                controller.uiHandler.postDelayed(new TaskRunnable(this, (byte) 25), 300L);
                break;
            default:
                ((MediationInterstitialListener) this.listener).e();
        }
    }

    /**
     * Kind 0 requests a replacement interstitial; kind 1 does nothing.
     */
    @Override
    public final void b() {
        switch (this.kind) {
            case 0:
                Log.d("TAG", "The ad failed to show.");
                ((InterstitialLoadCallback) this.listener).controller.requestInterstitialAd();
                break;
            default:
        }
    }

    /**
     * Kind 0 clears the controller's adLoader; kind 1 forwards to the listener's o.
     */
    @Override
    public final void c() {
        switch (this.kind) {
            case 0:
                InterstitialController controller = ((InterstitialLoadCallback) this.listener).controller;
                controller.adLoader = null;
                Log.d("TAG", "The ad was shown.");
                break;
            default:
                ((MediationInterstitialListener) this.listener).o();
        }
    }

}
