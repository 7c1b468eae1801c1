/*
 * Receives the product details of a purchase offer (kind 3 the background picker's "all
 * backgrounds", kind 23 the output fragment's "remove ads") and starts the purchase; without
 * details (billing unavailable) it says so and nothing is bought.
 */
package unnamed;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;

import de.seltelin.passportphoto.R;

import java.util.Collections;

public final class DispatchOwner {
    public final Object owner;
    public final byte kind;

    public DispatchOwner(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void handle(Object details) {
        handleResult(details);
    }

    public void handleResult(Object details) {
        Activity activity;
        BillingClient client;
        if (kind == 3) {
            BackgroundPickerView picker = (BackgroundPickerView) owner;
            picker.purchaseInProgress = false;
            activity = picker.activity;
            client = activity != null ? picker.activity.billingClient : null;
        } else {
            PassportPhotoFragment fragment = (PassportPhotoFragment) owner;
            fragment.offerChecking = false;
            activity = fragment.getActivity();
            client = fragment.billingClient;
        }
        if (activity == null) return;
        if (details == null || client == null) {
            if (kind == 3) AppUtils.showMessage(activity, activity.getString(R.string.AppTitle), activity.getString(R.string.BillingMissing));
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails((ProductDetails) details).build())).build();
        activity.runOnUiThread(() -> client.launchBillingFlow(activity, params));
    }
}
