/*
 * Handles a purchase update on the UI thread: purchases go through PassportHelper.processPurchases
 * (signature check, acknowledgement), then the ads follow the purchase state.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import de.seltelin.passportphoto.MainActivity;
import de.seltelin.passportphoto.PassportHelper;

import java.util.List;

public final class PurchaseUpdateRunnable implements Runnable {
    public final MainActivity activity;
    public final BillingResult result;
    public final List<Purchase> purchases;

    public PurchaseUpdateRunnable(MainActivity activity, BillingResult result, List<Purchase> purchases) {
        this.activity = activity;
        this.result = result;
        this.purchases = purchases;
    }

    @Override
    public void run() {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            PassportHelper.processPurchases(purchases, activity.billingClient);
        }
        activity.updateAdVisibility();
    }
}
