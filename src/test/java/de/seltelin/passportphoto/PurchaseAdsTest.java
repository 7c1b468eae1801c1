/*
 * Tests the ad and purchase paths of MainActivity. hand builds a billing Purchase from JSON and
 * passes it to onPurchasesUpdated with an OK result, and logged searches the "checkIapState" log
 * for an exact message. The tests then check AppUtils.isAdFree, PassportHelper.colorUnlocked and
 * ad view visibility after a start, an unverified purchase or a pending one.
 */
package de.seltelin.passportphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.Collections;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class PurchaseAdsTest {
    /**
     * state becomes the JSON purchaseState; the tests pass 0, for a purchase that should be
     * refused on its signature, and 4, which the pending test expects to be logged as pending.
     */
    private static void hand(MainActivity activity, int state) throws JSONException {
        String json = "{\"orderId\":\"order-1\",\"packageName\":\"de.seltelin.passportphoto\","
                + "\"productId\":\"de.seltelin.biometricpassportphoto.removeads\",\"purchaseState\":" + state
                + ",\"purchaseToken\":\"token-1\",\"acknowledged\":true}";
        Purchase purchase = new Purchase(json, "c2lnbmF0dXJl");
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        activity.onPurchasesUpdated(ok, Collections.singletonList(purchase));
        // Idling runs the UI work the purchase callback posted, before the asserts read visibility
        // or log state.
        ShadowLooper.idleMainLooper();
    }

    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("checkIapState")) {
            // Only an exact message match counts; a message with extra text is not found.
            if (item.msg.equals(message)) return true;
        }
        return false;
    }

    @Test
    public void theBannerShowsAfterTheConsentFlow() throws InterruptedException {
        MainActivity activity = LoadedPhoto.start();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.consentRequested);
        assertFalse(AppUtils.isAdFree());
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        // Once the MAX SDK is up, its banner loads and shows.
        LoadedPhoto.await(() -> {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return activity.bannerAdView.getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void aPurchaseWithoutAValidSignatureIsRefusedAndAdsStay() throws JSONException {
        MainActivity activity = LoadedPhoto.start();
        hand(activity, 0);
        assertTrue(logged("Error : Invalid Purchase"));
        assertFalse(AppUtils.isAdFree());
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
    }

    @Test
    public void aPendingPurchaseLeavesTheFeaturesLocked() throws JSONException {
        MainActivity activity = LoadedPhoto.start();
        hand(activity, 4);
        assertTrue(logged("Purchase is Pending"));
        assertFalse(AppUtils.isAdFree());
        assertFalse(PassportHelper.colorUnlocked);
    }
}
