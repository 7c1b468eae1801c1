/*
 * The output fragment's billing connection; a lost connection is opened again after 2 s
 * (TaskRunnable 27).
 */
package unnamed;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class BillingStateListener implements BillingClientStateListener {
    public final PassportPhotoFragment owner;

    public BillingStateListener(PassportPhotoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() != 0) onBillingServiceDisconnected();
    }

    @Override
    public void onBillingServiceDisconnected() {
        owner.billingStarted = false;
        owner.uiHandler.postDelayed(new TaskRunnable(this, (byte) 27), 2000);
    }
}
