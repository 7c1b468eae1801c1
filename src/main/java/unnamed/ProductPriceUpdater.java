/*
 * Fills the settings screen's three in-app purchase rows from billing product details. Each
 * product id picks its row. The label shows the name alone once owned, or the name with its price
 * otherwise. The row's frame is then recolored and made visible.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;

import de.seltelin.passportphoto.R;
import de.seltelin.passportphoto.SettingsActivity;

import java.util.List;

public final class ProductPriceUpdater implements Runnable {
    public final List<ProductDetails> productDetails;
    public final SettingsActivity activity;

    public ProductPriceUpdater(SettingsActivity settingsActivity, List<ProductDetails> list) {
        this.activity = settingsActivity;
        this.productDetails = list;
    }

    @Override
    public final void run() {
        for (ProductDetails productDetails : this.productDetails) {
            String name = productDetails.getName();
            // A product with no one-time offer gets an empty price, so an unowned one reads "Name
            // ()".
            String formattedPrice = productDetails.getOneTimePurchaseOfferDetails() != null ? productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice() : "";
            // The three id checks are separate ifs, not else-ifs. A product matching none changes
            // nothing, and a row whose product is absent from the list keeps its previous state.
            if (productDetails.getProductId().equals("de.seltelin.biometricpassportphoto.removeads")) {
                TextView label = this.activity.removeAdsLabel;
                // The ad-removal row checks ownership through isAdsRemoved. The other two rows
                // call isPurchased with their id and false.
                if (AppUtils.isAdsRemoved()) {
                    label.setText(name);
                    // Owned rows get a dark gray background and unowned rows light gray; an
                    // unowned row reads, for example, "Name (1,99 €)".
                    this.activity.optionFrame1.setBackgroundColor(this.activity.getColor(R.color.dark_gray));
                } else {
                    label.setText(name + " (" + formattedPrice + ")");
                    this.activity.optionFrame1.setBackgroundColor(this.activity.getColor(R.color.light_gray));
                }
                // 0 is View.VISIBLE, so a row appears only after its product has been seen in the
                // list.
                this.activity.optionFrame1.setVisibility(View.VISIBLE);
            }
            if (productDetails.getProductId().equals("de.seltelin.biometricpassportphoto.unlockcolor")) {
                TextView label = this.activity.unlockColorLabel;
                if (AppUtils.isPurchased("de.seltelin.biometricpassportphoto.unlockcolor", false)) {
                    label.setText(name);
                    this.activity.optionFrame2.setBackgroundColor(this.activity.getColor(R.color.dark_gray));
                } else {
                    label.setText(name + " (" + formattedPrice + ")");
                    this.activity.optionFrame2.setBackgroundColor(this.activity.getColor(R.color.light_gray));
                }
                this.activity.optionFrame2.setVisibility(View.VISIBLE);
            }
            if (productDetails.getProductId().equals("de.seltelin.biometricpassportphoto.unlock_all_backgrounds")) {
                TextView label = this.activity.unlockBackgroundsLabel;
                if (AppUtils.isPurchased("de.seltelin.biometricpassportphoto.unlock_all_backgrounds", false)) {
                    label.setText(name);
                    this.activity.optionFrame3.setBackgroundColor(this.activity.getColor(R.color.dark_gray));
                } else {
                    label.setText(name + " (" + formattedPrice + ")");
                    this.activity.optionFrame3.setBackgroundColor(this.activity.getColor(R.color.light_gray));
                }
                this.activity.optionFrame3.setVisibility(View.VISIBLE);
            }
        }
    }
}
