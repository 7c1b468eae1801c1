/*
 * Runs one of several small jobs on whatever thread calls run(), choosing the branch from the kind
 * byte fixed at construction and reading its two inputs from primary and secondary, whose types
 * depend on that branch: printing a picked photo, showing the MAX banner, refreshing the output
 * fragment and answering the purchase broadcast in Settings. Kind 11 builds another instance with
 * kind 12 and posts it, chaining two steps.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.print.PrintManager;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import android.media.ExifInterface;
import de.seltelin.passportphoto.MainActivity;
import de.seltelin.passportphoto.PhotoPrintAdapter;
import de.seltelin.passportphoto.PhotoTemplate;
import de.seltelin.passportphoto.R;
import de.seltelin.passportphoto.SettingsActivity;
import java.io.File;
import java.io.IOException;

/**
 * Runnable that performs one of several unrelated tasks, selected by {@code kind}.
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Chooses the branch in run(); a kind without a case does nothing.
     */
    public final byte kind;
    /**
     * The job's input: the picked image's result, the loaded ad, the fragment's activity or the
     * broadcast intent.
     */
    public Object primary;
    /**
     * Usually the owner or target of the job. Its type changes with kind, and each branch casts it
     * without checking, so a wrong pairing fails with ClassCastException.
     */
    public final Object secondary;

    /**
     * A single switch on kind; each case casts primary and secondary to the types it expects and
     * returns on its own.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            // Handles the result of picking an image: loads it, reads a print size from its EXIF
            // comment and either prints it or passes the result back to the activity.
            case 8:
                MainActivity mainActivity = (MainActivity) this.secondary;
                try {
                    ActivityResult activityResult = (ActivityResult) this.primary;
                    int resultCode = activityResult.resultCode;
                    Intent intent = activityResult.data;
                    // Only RESULT_OK with a non-null Intent is handled. Any other result does
                    // nothing.
                    if (resultCode == Activity.RESULT_OK && intent != null) {
                        try {
                            AppUtils.cleanup();
                            String path = AppUtils.getImagePath(mainActivity, intent);
                            // Loads the image with 6000 as the bound argument. A null bitmap or a
                            // null path ends the branch with no message.
                            Bitmap bitmap = AppUtils.loadBitmap(path, intent.getData(), 6000);
                            AppUtils.cleanup();
                            if (bitmap == null) {
                                return;
                            }
                            // The density is read before anything else, so it can serve as the
                            // fallback passed to readDensity below.
                            int density = bitmap.getDensity();
                            if (path == null) {
                                return;
                            }
                            File file = new File(path);
                            PhotoTemplate printSpec = null;
                            try {
                                String comment;
                                try {
                                    // If the EXIF data cannot be read, an empty comment is used.
                                    // It then has no "x", so no print size is found.
                                    comment = new ExifInterface(path).getAttribute("UserComment");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    comment = "";
                                }
                                // For example, "Size:[35x45]" becomes "Size:35x45". The brackets
                                // are dropped only when both brackets and an "x" are present.
                                if (comment.contains("[") && comment.contains("x") && comment.contains("]")) {
                                    comment = comment.replace("[", "").replace("]", "");
                                }
                                // The text after the first colon is split on "x"; with no colon
                                // the whole comment is used. "Size:35x45" gives ["35", "45"].
                                String[] split = comment.substring(comment.indexOf(":") + 1).split("x");
                                // A print size counts only when there are exactly two parts.
                                // "35x45x2" or a comment with no "x" leaves printSpec null.
                                if (split.length == 2) {
                                    float width = 0.0f;
                                    try {
                                        // A comma is read as a decimal mark, so "3,5" parses as
                                        // 3.5. A part that fails to parse becomes 0, yet printSpec
                                        // is still created.
                                        width = Float.parseFloat(split[0].replace(',', '.'));
                                    } catch (Exception ignored) {
                                    }
                                    float height = 0.0f;
                                    try {
                                        height = Float.parseFloat(split[1].replace(',', '.'));
                                    } catch (Exception ignored) {
                                    }
                                    printSpec = new PhotoTemplate(width, height, 0.0f, 0.0f, 0.0f, 0.0f, "temp", null, true);
                                }
                            } catch (Exception e) {
                                Log.d("e", "e:" + e);
                            }
                            try {
                                // The density comes from readDensity for the file, with the
                                // bitmap's own density as the fallback. A failure here is logged,
                                // and the bitmap keeps its old density.
                                bitmap.setDensity(AppUtils.readDensity(file, density));
                            } catch (Exception e) {
                                Log.d("e", "e:" + e);
                            }
                            // With no size in the comment, the picked image goes back to the
                            // activity's normal result handling with request 1 instead of being
                            // printed.
                            if (printSpec == null) {
                                mainActivity.handleActivityResult(new ActivityResult(intent, Activity.RESULT_OK), 1);
                                return;
                            }
                            String name = file.getName();
                            // Strips the last extension for the print job name: "photo.v2.jpg"
                            // becomes "photo.v2". A name whose only dot is at index 0, such as
                            // ".jpg", stays whole.
                            if (name.indexOf(".") > 0) {
                                name = name.substring(0, name.lastIndexOf("."));
                            }
                            try {
                                // Sends the bitmap to the system print service under that job
                                // name. If the service is missing nothing happens; any print error
                                // is shown to the user.
                                PrintManager printManager = (PrintManager) mainActivity.getSystemService(Context.PRINT_SERVICE);
                                if (printManager != null) {
                                    printManager.print(name, new PhotoPrintAdapter(bitmap, bitmap.getDensity(), name, 0f), AppUtils.getPrintAttributes());
                                }
                                return;
                            } catch (Exception e) {
                                AppUtils.showError(mainActivity, e);
                                return;
                            }
                        } catch (Exception e) {
                            AppUtils.showError(mainActivity, e);
                            return;
                        }
                    }
                    return;
                } catch (Exception e) {
                    // Errors outside the inner handlers show a general alert whose title ends in "
                    // (3)".
                    AppUtils.showMessage(mainActivity, AppUtils.appContext.getString(R.string.vsm_error_general_alert_title) + " (3)", e.getLocalizedMessage());
                    return;
                }
            // Reacts to a loaded banner ad, but only for the placeholder unit id. Any other unit
            // id is ignored.
            case 9:
                MaxAd maxAd = (MaxAd) this.primary;
                MainActivity bannerActivity = (MainActivity) this.secondary;
                if (maxAd.getAdUnitId().equals("YOUR_MAX_AD_UNIT_ID")) {
                    Log.d("Info:", "AppLovin: didLoadAd Banner");
                    // Ad-free users get all ads hidden. Otherwise the other ad view is set to GONE
                    // and the banner starts refreshing and is made VISIBLE.
                    if (AppUtils.isAdFree()) {
                        bannerActivity.hideAds();
                        return;
                    }
                    View adView = bannerActivity.adView;
                    if (adView != null) {
                        adView.setVisibility(View.GONE);
                    }
                    MaxAdView maxAdView = bannerActivity.bannerAdView;
                    if (maxAdView != null) {
                        maxAdView.startAutoRefresh();
                        bannerActivity.bannerAdView.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
            // Runs the photo fragment's pending refresh only once per set flag, by clearing
            // checkedFlag first.
            case 11:
                PassportPhotoFragment passportPhotoFragment = ((PhotoResultCallback) this.secondary).fragment;
                try {
                    if (passportPhotoFragment.checkedFlag) {
                        passportPhotoFragment.checkedFlag = false;
                        Activity activity = passportPhotoFragment.getActivity();
                        if (activity != null) {
                            // The four-argument constructor stores the fragment as secondary and
                            // the activity as primary, matching what kind 12 reads on the UI
                            // thread.
                            activity.runOnUiThread(new MultiTaskRunnable((byte) 12, passportPhotoFragment, activity, false));
                        }
                        passportPhotoFragment.refreshLayout(false);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // An error shows a general alert titled with " (6)" on the activity in
                    // primary.
                    AppUtils.showMessage((FragmentActivity) this.primary, AppUtils.appContext.getString(R.string.vsm_error_general_alert_title) + " (6)", e.getLocalizedMessage());
                    return;
                }
            // Posts a label refresh (UiRunnable 1) on the fragment's UI handler, 300 ms later.
            case 12:
                try {
                    PassportPhotoFragment photoFragment = (PassportPhotoFragment) this.secondary;
                    photoFragment.uiHandler.postDelayed(new UiRunnable(photoFragment, (byte) 1), 300L);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // A broadcast whose "message" extra equals "VSCheckIapStateNotification", as
            // processPurchases sends it, brings the settings screen's ads in line with the
            // purchase state. Other messages, and any error, are ignored.
            case 14:
                try {
                    String stringExtra = ((Intent) this.primary).getStringExtra("message");
                    Log.d("receiver", "Got message: " + stringExtra);
                    if (stringExtra != null && stringExtra.equals("VSCheckIapStateNotification")) {
                        SettingsActivity settingsActivity = (SettingsActivity) ((NotificationReceiver) this.secondary).activity;
                        settingsActivity.setAdsVisibility(false);
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }

    /**
     * General constructor: the first object goes to primary and the second to secondary, in
     * argument order.
     */
    public MultiTaskRunnable(Object primary, Object secondary, byte kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Puts the first object in secondary and the second in primary, the reverse of the constructor
     * above. The boolean is not stored.
     */
    public MultiTaskRunnable(byte kind, Object secondary, Object primary, boolean unused) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }
}
