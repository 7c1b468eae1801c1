/*
 * Reacts to the billing client's connection state. A finished setup passes its result, with no
 * purchase list, to the activity's purchase handling. Each lost connection schedules another
 * initBilling call on the UI handler two seconds later.
 */
package de.seltelin.passportphoto;

import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

class BillingListener implements BillingClientStateListener {
    final MainActivity host;

    BillingListener(MainActivity activity) {
        host = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        Log.d("Iab", "onBillingSetupFinished");
        host.handlePurchases(result, null);
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d("Iab", "onBillingServiceDisconnected");
        // Only the first disconnect clears both unlock flags and refreshes ads, so repeated
        // reconnect failures don't repeat that reset.
        if (host.firstBillingAttempt) {
            host.firstBillingAttempt = false;
            PassportHelper.colorUnlocked = PassportHelper.removeAdsPurchased = false;
            host.refreshAds(true);
        }
        host.uiHandler.postDelayed(() -> host.initBilling(), 2000);
    }
}
