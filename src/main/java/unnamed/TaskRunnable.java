/*
 * Packs several small jobs into one Runnable: the type byte chosen at construction selects a
 * branch of run, and target is cast to whatever that branch expects, so a mismatched pair fails
 * with ClassCastException only when run. The branches are UI steps of About, the eraser, the main
 * screen and the output fragment: queueing further steps, hiding the eraser's loading overlay,
 * rendering the cutout, starting billing and rebuilding the banner.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.ump.UserMessagingPlatform;
import de.seltelin.passportphoto.AboutActivity;
import de.seltelin.passportphoto.MainActivity;
import de.seltelin.passportphoto.R;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch taken by run; a value without a case does nothing.
     */
    public final byte type;
    /**
     * The object the chosen branch acts on; its required class depends on type and is only checked
     * by the cast inside run.
     */
    public final Object target;

    public TaskRunnable(Object target, byte kind) {
        this.type = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Type 0 takes the activity from an AboutActivityTask and queues a type-1
                // AboutActivityTask on that activity's UI thread.
                AboutActivity aboutActivity = ((AboutActivityTask) this.target).activity;
                aboutActivity.runOnUiThread(new AboutActivityTask(aboutActivity, (byte) 1));
                break;
            case 5:
                BackgroundEraserView backgroundEraserView = ((EraserViewTask) this.target).eraserView;
                // Type 5 hides both the loading overlay and the loading indicator of the eraser
                // view.
                backgroundEraserView.progressLayout.setVisibility(View.GONE);
                backgroundEraserView.progressBar.setVisibility(View.GONE);
                break;
            case 19:
                EraserActionCallback eraserCallback = (EraserActionCallback) this.target;
                MainActivity mainActivity = eraserCallback.activity;
                // Type 19 does nothing when the cutout bitmap is null or recycled; otherwise it
                // renders with the cutout standing in for smallBitmap.
                if (mainActivity.cutoutBitmap != null && !mainActivity.cutoutBitmap.isRecycled()) {
                    // A mutable copy of smallBitmap is kept, the cutout is swapped in for the
                    // render, and then the copy is put back, so afterwards smallBitmap refers to
                    // the copy, not the original object.
                    Bitmap bitmapCopy = mainActivity.smallBitmap.copy(mainActivity.smallBitmap.getConfig(), true);
                    mainActivity.smallBitmap = mainActivity.cutoutBitmap;
                    Bitmap renderedBitmap = mainActivity.renderOutputBitmap(false);
                    mainActivity.smallBitmap = bitmapCopy;
                    // The render is scaled against maxSmallSizeImage and handed to a type-22
                    // TaggedRunnable posted on overlayContainer, so it is applied on the UI thread.
                    Bitmap scaledBitmap = AppUtils.scaleToMax(renderedBitmap, mainActivity.maxSmallSizeImage, false);
                    mainActivity.overlayContainer.post(new TaggedRunnable(eraserCallback, scaledBitmap, (byte) 22));
                }
                break;
            case 20:
                MainActivity billingActivity = ((BillingReconnectRunnable) this.target).activity;
                BillingClient billingClient = billingActivity.billingClient;
                // Type 20 starts the billing connection only when a client exists, is not ready
                // and billingConnectionStarted is false.
                if (billingClient != null && !billingClient.isReady() && !billingActivity.billingConnectionStarted) {
                    billingActivity.startBillingConnection();
                }
                break;
            case 21:
                MainActivity bannerActivity = (MainActivity) ((AdVisibilityRunnable) this.target).owner;
                try {
                    // Type 21 rebuilds the banner only when an ad view exists and ad-free mode is
                    // off: the old view is removed and destroyed, and a new AdView with
                    // the old size and layout params is added as the last child of the same
                    // parent.
                    if (bannerActivity.adView != null && !AppUtils.isAdFree()) {
                        bannerActivity.resizeAdView();
                        AdSize adSize = bannerActivity.getAdSize();
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerActivity.adView.getLayoutParams();
                        RelativeLayout relativeLayout = (RelativeLayout) bannerActivity.adView.getParent();
                        relativeLayout.removeView(bannerActivity.adView);
                        bannerActivity.adView.destroy();
                        bannerActivity.adView = null;
                        bannerActivity.adView = new AdView(bannerActivity);
                        bannerActivity.adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        bannerActivity.adView.setAdSize(adSize);
                        bannerActivity.adView.setAdUnitId(bannerActivity.getString(R.string.admob_banner));
                        bannerActivity.adView.setBackgroundColor(bannerActivity.getColor(R.color.banner_background));
                        bannerActivity.adView.setId(R.id.adViewGoogle);
                        bannerActivity.adView.setLayoutParams(layoutParams);
                        relativeLayout.addView(bannerActivity.adView);
                        bannerActivity.adView.setAdListener(new AdListenerAdapter(bannerActivity, (byte) 1));
                        bannerActivity.showBannerAd();
                        // An ad is loaded only when the consent information allows ad requests;
                        // any exception during the rebuild is caught and the remaining steps are
                        // skipped.
                        if (UserMessagingPlatform.getConsentInformation(bannerActivity).canRequestAds()) {
                            bannerActivity.adView.loadAd(new AdRequest.Builder().build());
                        }
                    }
                } catch (Exception ignored) {
                }
                break;
            case 22:
                MainActivity shownActivity = ((DelayedRunnable) this.target).activity;
                // Type 22 shows the spinner and the preview container and queues a type-5
                // DelayedRunnable on the UI thread.
                shownActivity.spinnerLayout.setVisibility(View.VISIBLE);
                shownActivity.previewContainer.setVisibility(View.VISIBLE);
                shownActivity.runOnUiThread(new DelayedRunnable(shownActivity, (byte) 5));
                break;
            case 23:
                MainActivity delayedActivity = ((DelayedRunnable) this.target).activity;
                // Type 23 only queues a type-6 DelayedRunnable on the activity's UI thread.
                delayedActivity.runOnUiThread(new DelayedRunnable(delayedActivity, (byte) 6));
                break;
            case 27:
                PassportPhotoFragment passportPhotoFragment = (PassportPhotoFragment) ((BillingStateListener) this.target).owner;
                BillingClient fragmentBillingClient = passportPhotoFragment.billingClient;
                // Type 27 applies the same three checks as type 20 to the fragment's billing
                // client and its billingStarted flag.
                if (fragmentBillingClient != null && !fragmentBillingClient.isReady() && !passportPhotoFragment.billingStarted) {
                    passportPhotoFragment.startBillingConnection();
                }
                break;
        }
    }
}
