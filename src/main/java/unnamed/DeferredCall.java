/*
 * Captures the arguments of one of four static calls so that the call can happen later through the
 * Runnable interface. The kind byte set at construction chooses the target in run(). The two
 * Object slots and the flag are then cast back to that target's parameter types.
 */
package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;

public final class DeferredCall implements Runnable {

    /**
     * The two typed constructors fix this at 1 and 0. The generic constructor takes it from its
     * caller: 2 routes to the revenue-listener call, and any value above 2 routes to the
     * request-listener call.
     */
    public final byte kind;
    public final boolean flag;
    public final Object first;
    public final Object second;

    /**
     * Invocation: i0.c(adPlacer, hasFocus, runnable)
     */
    public DeferredCall(com.applovin.impl.i0 adPlacer, boolean hasFocus, Runnable runnable) {
        this.kind = 1;
        this.first = adPlacer;
        this.flag = hasFocus;
        this.second = runnable;
    }

    /**
     * Sets kind 0, so run() passes the three arguments to ff0.a in the same order.
     */
    public DeferredCall(com.inmobi.media.gf0 displayManager, com.inmobi.media.dg0 ad, boolean closed) {
        this.kind = 0;
        this.first = displayManager;
        this.second = ad;
        this.flag = closed;
    }

    /**
     * Invocation: y2.o(isHidden, listener, ad)
     *         or: y2.s(isHidden, listener, adUnitId)
     */
    public DeferredCall(byte kind, Object listener, Object info, boolean isHidden) {
        // The caller must pair kind with matching argument types. For kind 2, listener must be a
        // MaxAdRevenueListener and info a MaxAd. For kinds above 2, they must be a
        // MaxAdRequestListener and a String. Otherwise run() throws ClassCastException.
        this.kind = kind;
        this.flag = isHidden;
        this.first = listener;
        this.second = info;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                com.inmobi.media.ff0.a((com.inmobi.media.gf0) first, (com.inmobi.media.dg0) second, flag);
                break;
            case 1:
                com.applovin.impl.i0.c((com.applovin.impl.i0) first, flag, (Runnable) second);
                break;
            case 2:
                com.applovin.impl.y2.o(flag, (MaxAdRevenueListener) first, (MaxAd) second);
                break;
            // Every kind other than 0, 1 and 2 lands here.
            default:
                com.applovin.impl.y2.s(flag, (MaxAdRequestListener) first, (String) second);
        }
    }
}
