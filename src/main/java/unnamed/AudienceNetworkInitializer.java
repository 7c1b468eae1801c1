package unnamed;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;

import java.util.ArrayList;

public final class AudienceNetworkInitializer implements AudienceNetworkAds.InitListener {
    public static AudienceNetworkInitializer instance;
    public boolean initializing;
    public boolean initialized;
    public final ArrayList listeners;

    public AudienceNetworkInitializer() { 
        this.initializing = false;
        this.initialized = false;
        this.listeners = new ArrayList();
    }

    @Override
    public final void onInitialized(AudienceNetworkAds.InitResult initResult) {
        this.initializing = false;
        this.initialized = initResult.isSuccess();
        ArrayList arrayList = this.listeners;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            InitializationHolder initializationHolder = (InitializationHolder) arrayList.get(i);
            if (initResult.isSuccess()) {
                initializationHolder.listener.onInitializeSuccess();
            } else {
                initializationHolder.listener.onInitializeError(new AdError(104, initResult.getMessage(), "com.google.ads.mediation.facebook", null));
            }
        }
        arrayList.clear();
    }
}
