/*
 * MainActivity's billing connection: once set up, the owned purchases are queried and handled as a
 * purchase update; a lost connection counts as "not purchased", shows the ads and reconnects after
 * 2 s (TaskRunnable 20). As a launcher callback it takes the storage-permission screen's result,
 * which needs no handling.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

import de.seltelin.passportphoto.MainActivity;
import de.seltelin.passportphoto.PassportHelper;

public final class StartupCallback implements BillingClientStateListener, ResultCallback {
    public final MainActivity activity;

    public StartupCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        BillingClient client = activity.billingClient;
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && client != null) {
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                    activity::onPurchasesUpdated);
        } else {
            onBillingServiceDisconnected();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        PassportHelper.colorUnlocked = PassportHelper.removeAdsPurchased = false;
        activity.updateAdVisibility();
        activity.billingConnectionStarted = false;
        activity.mainHandler.postDelayed(new BillingReconnectRunnable(activity), 2000);
    }

    @Override
    public void onActivityResult(Object result) {
    }
}
