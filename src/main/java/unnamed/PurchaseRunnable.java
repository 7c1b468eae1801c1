/*
 * A purchase update in the output fragment: purchases are checked by PassportHelper, then the
 * screen is refreshed.
 */
package unnamed;

import android.app.Activity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import de.seltelin.passportphoto.PassportHelper;

import java.util.List;

public final class PurchaseRunnable implements Runnable {
    public final PassportPhotoFragment fragment;
    public final BillingResult result;
    public final List<Purchase> purchases;
    public final Activity activity;

    public PurchaseRunnable(PassportPhotoFragment fragment, BillingResult result, List<Purchase> purchases, Activity activity) {
        this.fragment = fragment;
        this.result = result;
        this.purchases = purchases;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Purchases are processed only on response code 0 (OK) with a non-null list; a cancelled
        // or failed update goes straight to the button refresh.
        if (result.getResponseCode() == 0 && purchases != null) {
            PassportHelper.processPurchases(purchases, fragment.billingClient);
        }
        // Runs in every case, so the buttons follow the stored purchase state even after an error:
        // the first flag is always false here, and the second is true while the app is not
        // ad-free.
        fragment.updateAdButtons(false, !AppUtils.isAdFree());
    }
}
