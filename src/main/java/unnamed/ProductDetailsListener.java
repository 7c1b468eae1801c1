/*
 * Receives the product that the settings screen's purchase row asked for and starts its purchase;
 * without it, billing is reported missing.
 */
package unnamed;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

import de.seltelin.passportphoto.R;
import de.seltelin.passportphoto.SettingsActivity;

import java.util.Collections;
import java.util.List;

public final class ProductDetailsListener implements ProductDetailsResponseListener {
    public final SettingsActivity activity;

    public ProductDetailsListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, QueryProductDetailsResult details) {
        // The list is read on the billing callback's thread and captured by the lambda; all UI
        // work, the error message included, runs on the UI thread.
        List<ProductDetails> list = details.getProductDetailsList();
        activity.runOnUiThread(() -> {
            // Three cases end in the BillingMissing message: a non-zero response code (0 is
            // BillingResponseCode.OK), a null list or an empty one.
            if (result.getResponseCode() != 0 || list == null || list.isEmpty()) {
                AppUtils.showMessage(activity, activity.getString(R.string.AppTitle), activity.getString(R.string.BillingMissing));
                return;
            }
            // Only the first product is bought; it is wrapped in one ProductDetailsParams inside a
            // single-item list, the form setProductDetailsParamsList takes.
            BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(list.get(0)).build())).build();
            // launchBillingFlow needs the Activity to show the purchase screen; its outcome
            // arrives through the billing client's purchases listener, not here.
            activity.billingClient.launchBillingFlow(activity, params);
        });
    }
}
