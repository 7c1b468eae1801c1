/*
 * Receives queried product details: kinds 0 and 1 hand the first product to a DispatchOwner
 * (null when there is none), kind 3 fills the settings screen's purchase rows.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

import de.seltelin.passportphoto.SettingsActivity;

import java.util.List;

public final class AllProductsListener implements ProductDetailsResponseListener {
    public final Object owner;
    public final byte kind;

    public AllProductsListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, QueryProductDetailsResult details) {
        List<ProductDetails> list = details.getProductDetailsList();
        boolean found = result.getResponseCode() == 0 && list != null && !list.isEmpty();
        if (kind == 3) {
            SettingsActivity settings = (SettingsActivity) owner;
            if (found) settings.runOnUiThread(new ProductPriceUpdater(settings, list));
        } else {
            ((DispatchOwner) owner).handleResult(found ? list.get(0) : null);
        }
    }
}
