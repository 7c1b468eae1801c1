/*
 * Defers one of two static SDK calls that take the same sdk and listener until run() is invoked.
 * Kind 0 calls l.c1, and every other kind calls l.b1.
 */
package unnamed;

import com.applovin.sdk.AppLovinSdk;

public final class SdkInitTask implements Runnable {

    public final AppLovinSdk.SdkInitializationListener listener;
    public final com.applovin.impl.sdk.l sdk;
    public final byte kind;

    public SdkInitTask(com.applovin.impl.sdk.l sdk, AppLovinSdk.SdkInitializationListener listener, byte kind) {
        this.kind = kind;
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                com.applovin.impl.sdk.l.c1(sdk, listener);
                break;
            default:
                com.applovin.impl.sdk.l.b1(sdk, listener);
        }
    }
}
