/*
 * The product that the output fragment asked for goes to its purchase offer (DispatchOwner 23).
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

import java.util.List;

public final class ProductDetailsCallback implements ProductDetailsResponseListener {
    public final PassportPhotoFragment fragment;

    public ProductDetailsCallback(PassportPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, QueryProductDetailsResult details) {
        List<ProductDetails> list = details.getProductDetailsList();
        // A null product goes on when the response code is not 0 (BillingResponseCode.OK) or the
        // list is empty, so DispatchOwner 23 must accept null; otherwise only the first product is
        // used. Nothing here switches to the UI thread.
        new DispatchOwner(fragment, (byte) 23).handleResult(result.getResponseCode() == 0 && !list.isEmpty() ? list.get(0) : null);
    }
}
