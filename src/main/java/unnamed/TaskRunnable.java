/*
 * Packs many unrelated small jobs into one Runnable: the type byte chosen at construction selects
 * a branch of run, and target is cast to whatever that branch expects, so a mismatched pair fails
 * with ClassCastException only when run. Branches range from UI work (activity recreation, banner
 * rebuilding, preview rendering, visibility changes) to bookkeeping such as emoji font loading,
 * countdowns, reference counts, constraint-gated worker delegation and process lifecycle events.
 * Several branches queue further work with their own type codes, e.g. the worker branch registers
 * a type-11 TaskRunnable and hands a future to a type-12 PairTask, so one job can chain into
 * another.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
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
     * Selects the branch taken by run; values 0 to 28 have their own case, and every other value
     * falls to the default branch, which treats target as a ProcessLifecycleTracker.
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
                EraserViewTask postRunnable = (EraserViewTask) this.target;
                // Type 5 hides both the loading overlay and the loading indicator of the eraser
                // view (8 is View.GONE).
                postRunnable.eraserView.progressLayout.setVisibility(View.GONE);
                BackgroundEraserView backgroundEraserView = postRunnable.eraserView;
                backgroundEraserView.progressBar.setVisibility(View.GONE);
                break;
            case 19:
                ImageHolder imageHolder = (ImageHolder) this.target;
                MainActivity mainActivity = (MainActivity) imageHolder.owner;
                // Type 19 does nothing when the cutout bitmap is null or recycled; otherwise it
                // renders with the cutout standing in for smallBitmap.
                Bitmap bitmap = mainActivity.cutoutBitmap;
                if (bitmap != null && !bitmap.isRecycled()) {
                    Bitmap bitmap2 = mainActivity.cutoutBitmap;
                    Bitmap bitmap3 = mainActivity.smallBitmap;
                    Bitmap.Config config = bitmap3.getConfig();
                    config.getClass();
                    // A mutable copy of smallBitmap is kept, the cutout is swapped in for the
                    // render, and then the copy is put back, so afterwards smallBitmap refers to
                    // the copy, not the original object.
                    Bitmap bitmapCopy = bitmap3.copy(config, true);
                    mainActivity.smallBitmap = bitmap2;
                    Bitmap renderedBitmap = mainActivity.renderOutputBitmap(false);
                    mainActivity.smallBitmap = bitmapCopy;
                    // The render is scaled against maxSmallSizeImage and handed to a type-22
                    // TaggedRunnable posted on overlayContainer, so it is applied on the UI thread.
                    Bitmap scaledBitmap = AppUtils.scaleToMax(renderedBitmap, mainActivity.maxSmallSizeImage, false);
                    mainActivity.overlayContainer.post(new TaggedRunnable(imageHolder, scaledBitmap, (byte) 22));
                }
                break;
            case 20:
                MainActivityRef activityRef = (MainActivityRef) this.target;
                MainActivity mainActivity2 = activityRef.activity;
                BillingClient billingClient = mainActivity2.billingClient;
                // Type 20 starts the billing connection only when a client exists, is not ready
                // and billingConnectionStarted is false.
                if (billingClient != null && !billingClient.isReady() && !mainActivity2.billingConnectionStarted) {
                    mainActivity2.startBillingConnection();
                }
                break;
            case 21:
                AdVisibilityRunnable adVisibilityRunnable = (AdVisibilityRunnable) this.target;
                MainActivity mainActivity3 = (MainActivity) adVisibilityRunnable.owner;
                try {
                    // Type 21 rebuilds the banner only when an ad view exists and ad-free mode is
                    // off: the old view is removed and a() is called on it, and a new AdView with
                    // the old size and layout params is added as the last child of the same
                    // parent.
                    if (mainActivity3.adView != null && !AppUtils.isAdFree()) {
                        mainActivity3.resizeAdView();
                        AdSize adSize = mainActivity3.getAdSize();
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainActivity3.adView.getLayoutParams();
                        RelativeLayout relativeLayout = (RelativeLayout) mainActivity3.adView.getParent();
                        relativeLayout.removeView(mainActivity3.adView);
                        mainActivity3.adView.destroy();
                        mainActivity3.adView = null;
                        AdView adView = new AdView(mainActivity3);
                        mainActivity3.adView = adView;
                        adView.setDescendantFocusability(393216);
                        mainActivity3.adView.setAdSize(adSize);
                        mainActivity3.adView.setAdUnitId(mainActivity3.getString(R.string.admob_banner));
                        mainActivity3.adView.setBackgroundColor(mainActivity3.getColor(R.color.banner_background));
                        mainActivity3.adView.setId(R.id.adViewGoogle);
                        mainActivity3.adView.setLayoutParams(layoutParams);
                        relativeLayout.addView(mainActivity3.adView);
                        mainActivity3.adView.setAdListener(new AdListenerAdapter(mainActivity3, (byte) 1));
                        mainActivity3.showBannerAd();
                        // An ad is loaded only when the consent information allows ad requests;
                        // any exception during the rebuild is caught and the remaining steps are
                        // skipped.
                        if (UserMessagingPlatform.getConsentInformation(mainActivity3).canRequestAds()) {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            mainActivity3.adView.loadAd(adRequest);
                        }
                    }
                } catch (Exception unused2) {
                }
                break;
            case 22:
                DelayedRunnable delayedRunnable = (DelayedRunnable) this.target;
                MainActivity mainActivity4 = delayedRunnable.activity;
                // Type 22 shows the spinner and the preview container (0 is View.VISIBLE) and
                // queues a type-5 DelayedRunnable on the UI thread.
                mainActivity4.spinnerLayout.setVisibility(View.VISIBLE);
                mainActivity4.previewContainer.setVisibility(View.VISIBLE);
                mainActivity4.runOnUiThread(new DelayedRunnable(delayedRunnable.activity, (byte) 5));
                break;
            case 23:
                DelayedRunnable delayedRunnable2 = (DelayedRunnable) this.target;
                MainActivity mainActivity5 = delayedRunnable2.activity;
                // Type 23 only queues a type-6 DelayedRunnable on the activity's UI thread.
                mainActivity5.runOnUiThread(new DelayedRunnable(delayedRunnable2.activity, (byte) 6));
                break;
            case 27:
                BillingStateListener billingStateListener = (BillingStateListener) this.target;
                PassportPhotoFragment passportPhotoFragment = (PassportPhotoFragment) billingStateListener.owner;
                BillingClient billingClient2 = passportPhotoFragment.billingClient;
                // Type 27 applies the same three checks as type 20 to the fragment's billing
                // client and its billingStarted flag.
                if (billingClient2 != null && !billingClient2.isReady() && !passportPhotoFragment.billingStarted) {
                    passportPhotoFragment.startBillingConnection();
                }
                break;
        }
    }
}
