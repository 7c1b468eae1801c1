/*
 * The settings screen's billing connection: once set up, the product rows are filled and owned
 * purchases handled; a lost connection may be opened again.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

import de.seltelin.passportphoto.SettingsActivity;

public final class BillingStartListener implements BillingClientStateListener {
    public final SettingsActivity activity;
    public final byte kind;

    public BillingStartListener(SettingsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        BillingClient client = activity.billingClient;
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || client == null) {
            activity.billingConnecting = false;
            return;
        }
        activity.queryAllProducts();
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                activity::onPurchasesUpdated);
    }

    @Override
    public void onBillingServiceDisconnected() {
        activity.billingConnecting = false;
    }
}
