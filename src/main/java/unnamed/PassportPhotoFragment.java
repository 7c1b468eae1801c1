/*
 * Turns the current passport photo into printable sheets and offers each one for saving, deleting
 * or sharing. When its view is created it reads paper sizes from a CSV asset, then labels six size
 * choices in metric or imperial text. On a request it builds the sheet bitmap on a single
 * background thread and shows a preview dialog. createPassportSheet leaves its grid results
 * (columns, rows, count and layout size) in shared fields and overwrites them on every call. It
 * also keeps a Play Billing connection, loads AdMob interstitials and handles AppLovin MAX
 * callbacks, passing UI work to the main thread through small runnables chosen by a mode byte.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.codenia.photoeditor.api.PhotoEditorView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import de.seltelin.passportphoto.AboutActivity;
import de.seltelin.passportphoto.PaperSize;
import de.seltelin.passportphoto.PhotoTemplate;
import de.seltelin.passportphoto.R;
import de.seltelin.passportphoto.SettingsActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements the purchase and MAX ad listeners itself, so billing and ad SDK callbacks arrive
 * here; each one hands its view work to the activity through runOnUiThread rather than touching
 * views directly.
 */
public class PassportPhotoFragment extends Fragment implements PurchasesUpdatedListener, MaxAdListener
{

    /**
     * When true, every photo on a sheet is framed by a filled rectangle in borderPaint. It is
     * reread from AppUtils.isBorderEnabled in onViewCreated and in updateSizeLabels.
     */
    public boolean showBorder = true;
    public Paint borderPaint;
    /**
     * Border thickness in pixels on each side. A bordered single photo grows by twice this in each
     * dimension, e.g. 413x531 becomes 417x535.
     */
    public final byte borderWidth = 2;
    public PhotoEditorView photoEditor;
    /**
     * Resolved from the white colour resource in onViewCreated. It fills the margin around a
     * single bordered photo and is also the colour of borderPaint.
     */
    public int backgroundColor;
    /**
     * Grid results of the last createPassportSheet call. That method first stores the upright
     * layout here, then overwrites them with the rotated trial, and restores the saved values if
     * rotation does not fit more photos.
     */
    public int columns, rows, totalCount;
    /**
     * Printable area in pixels at the layout dpi derived from the photo, not at the final sheet
     * dpi. For example, a sheet 4 inches wide with a photo measured at 300 dpi gives 1200.
     */
    public float layoutWidth, layoutHeight;

    public boolean checkedFlag = false;
    /**
     * Set outside this class to request one refreshLayout(false) on the next onResume. onResume
     * clears it before refreshing, so the refresh happens once.
     */
    public boolean resumeRefresh = false;
    /**
     * Guards startBillingConnection so that startConnection is issued at most once per fragment
     * instance.
     */
    public boolean billingStarted = false;

    public RelativeLayout rootLayout;
    public LinearLayout optionsLayout;
    public FrameLayout adContainer;
    public View progressView;
    public Object adLoader;
    public View rootView;
    public int counter = 0;
    public PaperSize paperSize1, paperSize2, paperSize3, paperSize4, paperSize5, paperSize6;

    public ImageView thumbnail1, thumbnail2, thumbnail3, thumbnail4, thumbnail5, thumbnail6;

    public TextView sizeLabel1, sizeLabel2, sizeLabel3, sizeLabel4, sizeLabel5, sizeLabel6, titleView;

    public BillingClient billingClient;
    public ExecutorService executor;
    public MaxInterstitialAd interstitialAd;
    /**
     * Bound to the main looper and used for delayed UI posts, such as the one after an
     * interstitial is hidden. onDestroyView drops everything still queued on it.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public int pendingCount;
    /**
     * Set in onCreate when saved state exists. While it is true, onViewCreated skips all setup,
     * and updateSizeLabels and refreshUi return at once, so views and the executor stay null in
     * such an instance.
     */
    public boolean recreated = false;
    /**
     * Registered in onViewCreated for the "VSNotificationCenter" action and unregistered in
     * onDestroyView.
     */
    public final NotificationReceiver screenReceiver = new NotificationReceiver(this, (byte) 4);

    /**
     * AndroidX requires activity-result launchers to be registered before the fragment is created,
     * which is why these are field initialisers. Settings results go to LauncherResultCallback
     * mode 1, about results to ResultHandler mode 8, and billing results to LauncherResultCallback
     * mode 0.
     */
    public final ActivityResultLauncher settingsLauncher = registerForActivityResult(new LauncherContract((byte) 2), new LauncherResultCallback(this, (byte) 1));
    public final ActivityResultLauncher aboutLauncher = registerForActivityResult(new LauncherContract((byte) 2), new ResultHandler((byte) 8));
    public final ActivityResultLauncher billingLauncher = registerForActivityResult(new LauncherContract((byte) 2), new LauncherResultCallback(this, (byte) 0));

    /**
     * Builds a file name from four parts: the mode text, an optional variant, the document size
     * label, and for multi-photo sheets the paper name. A timestamp and the dpi are appended at
     * the end.
     */
    public static String buildFileName(PaperSize paperSize, int dpi) {
        String mode = AppUtils.appContext.getString(R.string.mode_photo);
        String gender = "_" + AppUtils.documentSpec.getName();
        int orientation = AppUtils.getUnitSystem();

        // Without a variant, the biometric mode text is used and the variant part is dropped
        // entirely, leaving no extra underscore.
        if (!AppUtils.documentSpec.hasFaceGuides) {
            mode = AppUtils.appContext.getString(R.string.mode_biometric);
            gender = "";
        }

        String baseName;
        // Unit system 1 uses the paper's primary name; any other value uses getAlternateName. In
        // both cases ':' becomes '-' so the name is usable in a file name.
        if (orientation == 1) {
            baseName = paperSize.isDefault
                    ? mode + gender + "_" + AppUtils.documentSpec.getSizeLabel()
                    : mode + gender + "_" + AppUtils.documentSpec.getSizeLabel() + "_" + paperSize.name.replace(":", "-");
        } else {
            baseName = paperSize.isDefault
                    ? mode + gender + "_" + AppUtils.documentSpec.getSizeLabel()
                    : mode + gender + "_" + AppUtils.documentSpec.getSizeLabel() + "_" + paperSize.getDescription().replace(":", "-");
        }

        // The timestamp uses second resolution, so two sheets generated in the same second with
        // the same dpi get the same name.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        // Spaces become underscores last. Example: mode M, variant V, label L, paper "10 x 15" and
        // dpi 300 give M_V_L_10_x_15_yyyyMMdd_HHmmss_DPI_300.
        return (baseName + "_" + timestamp + "_DPI_" + dpi).replace(" ", "_");
    }

    /**
     * Puts the label for the active unit system first and the other system's label in parentheses.
     * A single photo uses the document spec's labels with no space before "(", while a sheet uses
     * the paper names with a space.
     */
    public static String buildDisplayName(PaperSize paperSize) {
        if (AppUtils.getUnitSystem() == 1) {
            return paperSize.isDefault
                    ? AppUtils.documentSpec.getMetricLabel() + "(" + AppUtils.documentSpec.getInchLabel() + ")"
                    : paperSize.name.replace(":", "-") + " (" + paperSize.getDescription() + ")";
        } else {
            return paperSize.isDefault
                    ? AppUtils.documentSpec.getInchLabel() + "(" + AppUtils.documentSpec.getMetricLabel() + ")"
                    : paperSize.getDescription() + " (" + paperSize.name.replace(":", "-") + ")";
        }
    }

    /**
     * Same choice of mode, variant and paper name as buildFileName, but joined with spaces and the
     * paper name in parentheses. No timestamp or dpi is added, and spaces are kept.
     */
    public static String buildDescription(PaperSize paperSize) {
        String mode = AppUtils.appContext.getString(R.string.mode_photo);
        String gender = " " + AppUtils.documentSpec.getName();
        int orientation = AppUtils.getUnitSystem();

        if (!AppUtils.documentSpec.hasFaceGuides) {
            mode = AppUtils.appContext.getString(R.string.mode_biometric);
            gender = "";
        }

        if (orientation == 1) {
            return paperSize.isDefault
                    ? mode + gender + " " + AppUtils.documentSpec.getSizeLabel()
                    : mode + gender + " " + AppUtils.documentSpec.getSizeLabel() + " (" + paperSize.name.replace(":", "-") + ")";
        } else {
            return paperSize.isDefault
                    ? mode + gender + " " + AppUtils.documentSpec.getSizeLabel()
                    : mode + gender + " " + AppUtils.documentSpec.getSizeLabel() + " (" + paperSize.getDescription().replace(":", "-") + ")";
        }
    }

    /**
     * Returns either one photo (optionally bordered) or a full sheet with the photo tiled in a
     * grid. Both results carry their print dpi as bitmap density, which showPreviewDialog later
     * reads back for the file name. For sheets it also writes the grid fields and chooses between
     * the upright and the rotated photo, whichever fits more copies.
     */
    public final Bitmap createPassportSheet(Bitmap source, PhotoTemplate printSpec, PaperSize paperSize)
    {

        Bitmap currentSheet;
        Bitmap passportSheet;

        if (paperSize.isDefault) {

            // A bitmap with no config cannot be copied with the same config, so it is returned
            // unchanged and without a density set.
            if (source.getConfig() == null) {
                return source;
            }

            currentSheet = source;
            // Works on a mutable copy so that setting the density does not alter the caller's
            // source bitmap.
            passportSheet = source.copy(currentSheet.getConfig(), true);

            // Converts the photo width plus a fixed mm allowance to inches, then to dpi. Example:
            // 413 px over (35 + 0.3) / 25.4 ≈ 1.390 in gives 297 dpi.
            int dpi = (int) Math.round(passportSheet.getWidth() / ((printSpec.widthMm + 0.30000001192092896) / 25.399999618530273));
            passportSheet.setDensity(dpi);

            if (!showBorder) {
                return passportSheet;
            }

            int bgColor = backgroundColor;

            // Shifting by one doubles borderWidth, adding a border on both sides: 2 << 1 = 4 extra
            // pixels.
            int newWidth = passportSheet.getWidth() + (borderWidth << 1);
            int newHeight = passportSheet.getHeight() + (borderWidth << 1);

            Bitmap result = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(result);

            canvas.drawColor(bgColor);

            Rect rect = new Rect(0, 0, passportSheet.getWidth(), passportSheet.getHeight());
            // The destination rectangle is the photo's own size offset by borderWidth, so the
            // photo is copied 1:1 and the background colour shows only in the frame.
            RectF rectF = new RectF(borderWidth, borderWidth, passportSheet.getWidth() + borderWidth, passportSheet.getHeight() + borderWidth);

            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(passportSheet, rect, rectF, paint);

            result.setDensity(dpi);
            return result;

        } else {

            float spacingMm = printSpec.centerWidth;

            // Measures the photo's dpi the same way as the single case. That dpi then decides the
            // sheet's pixel size.
            int dpi = (int) Math.round(source.getWidth() / ((printSpec.widthMm + 0.30000001192092896) / 25.399999618530273));
            int inkWidth = Math.round(dpi * paperSize.getWidthInches());

            // Paper height in inches rounded to three decimals, e.g. 180 mm gives 7.08661, stored
            // as 7.087.
            float heightInches = (float) (Math.round(paperSize.heightMm / 25.4F * 1000.0) / 1000.0);

            int inkHeight = Math.round(heightInches * dpi);

            boolean smaller;

            // Cap the sheet at 4500 pixels per side
            if (inkWidth > 4500 || inkHeight > 4500) {
                float scaleWidth = 4500F / (float) inkWidth;
                float scaleHeight = 4500F / (float) inkHeight;
                float newScale = Math.min(scaleWidth, scaleHeight);

                inkWidth = Math.round((float) inkWidth * newScale);
                inkHeight = Math.round((float) inkHeight * newScale);
                dpi = Math.round((float) inkWidth / paperSize.getWidthInches());
                smaller = true;
            } else {
                smaller = false;
            }

            passportSheet = Bitmap.createBitmap(inkWidth, inkHeight, Bitmap.Config.ARGB_8888);

            currentSheet = source;

            if (smaller) {
                // Target photo width in pixels at the reduced dpi. scaleBitmap receives the larger
                // of that width and the proportional height; for a 413x531 photo with a target of
                // 372, it receives 478.
                int displayDpi = (int) Math.round((printSpec.widthMm + 0.30000001192092896) / 25.399999618530273 * dpi);
                currentSheet = AppUtils.scaleToMax(source, Math.max(displayDpi, source.getHeight() * displayDpi / source.getWidth()), true);
            }

            {
                int workingWidth = currentSheet.getWidth();
                int workingHeight = currentSheet.getHeight();

                // Re-measures dpi from the working bitmap, which may have been scaled down, so the
                // grid below matches the pixels actually drawn.
                int layoutDpi = (int) Math.round(workingWidth / ((printSpec.widthMm + 0.30000001192092896) / 25.399999618530273));

                layoutWidth = paperSize.getWidthInches() * (float) layoutDpi;
                layoutHeight = (float) layoutDpi * heightInches;

                // Converts the mm spacing to pixels at that dpi: 2 mm at 300 dpi is about 23.6 px.
                float spacingPixels = (float) (layoutDpi / 25.4) * spacingMm;

                // The casts truncate. Example: a 1200x1800 layout with a 413x531 photo and 23.6 px
                // spacing gives 2 columns and 3 rows, 6 photos in all.
                columns = (int) (layoutWidth / (workingWidth + spacingPixels));
                rows = (int) (layoutHeight / (workingHeight + spacingPixels));

                totalCount = columns * rows;
            }

            // Keeps the upright result so it can be restored if rotation does not win.
            final int columnsSaved = columns;
            final int rowsSaved = rows;
            final int countSaved = totalCount;
            final float widthSaved = layoutWidth;
            final float heightSaved = layoutHeight;

            // Try the rotated layout and keep it if more photos fit
            int height = currentSheet.getHeight();
            int width = currentSheet.getWidth();

            // After a quarter turn the photo's height runs across the sheet, so dpi is taken from
            // height over heightMm and the two photo sides swap roles below.
            int rotatedDpi = (int) Math.round(height / ((printSpec.heightMm + 0.30000001192092896) / 25.399999618530273));

            layoutWidth = rotatedDpi * paperSize.getWidthInches();
            layoutHeight = rotatedDpi * heightInches;

            float spacingPx = (float) (rotatedDpi / 25.4) * spacingMm;

            columns = (int) (layoutWidth / (height + spacingPx));
            // In the example above, the rotated trial gives 1200/(531+23.6)=2 columns and
            // 1800/(413+23.6)=4 rows, 8 photos, if the rotated dpi comes out the same.
            rows = (int) (layoutHeight / (width + spacingPx));

            totalCount = columns * rows;

            // Rotation is used only when strictly more photos fit; on a tie the upright layout is
            // restored.
            if (totalCount > countSaved) {
                currentSheet = AppUtils.rotateBitmap(currentSheet, 90F);
            } else {
                columns = columnsSaved;
                rows = rowsSaved;
                totalCount = countSaved;
                layoutWidth = widthSaved;
                layoutHeight = heightSaved;
            }

            // About one millimetre in sheet pixels, e.g. 300/25.4 rounds to 12.
            int printMargin = (int) Math.round((double) dpi / 25.4);

            // Spreads the leftover width evenly over columns + 1 gaps. Example: (1200 − 12 −
            // 2·413)/3 ≈ 121 px gap.
            int leftStart = Math.round((layoutWidth - (float) printMargin - currentSheet.getWidth() * columns) / ((float) columns + 1.0F));
            int topStart = Math.round((layoutHeight - (float) printMargin - currentSheet.getHeight() * rows) / ((float) rows + 1.0F));

            Canvas canvas = new Canvas(passportSheet);

            // This local shadows the field; -1 is opaque white in ARGB, so the sheet background is
            // always white whatever the field holds.
            int backgroundColor = -1;
            canvas.drawColor(backgroundColor);

            // The first photo starts one gap plus half the margin in, e.g. 121 + 6 = 127 px from
            // the left edge.
            int left = leftStart + Math.round((float) printMargin / 2.0F);
            int top = topStart + Math.round((float) printMargin / 2.0F);

            // A desaturated copy is made once, ahead of the loop, and drawn in every cell unless
            // the colour preference below is set.
            Bitmap grayBitmap = Bitmap.createBitmap(currentSheet.getWidth(), currentSheet.getHeight(), Bitmap.Config.ARGB_8888);
            grayBitmap.setDensity(currentSheet.getDensity());

            Canvas grayCanvas = new Canvas(grayBitmap);
            Paint grayPaint = new Paint();

            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            grayPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

            grayCanvas.drawBitmap(currentSheet, 0F, 0F, grayPaint);

            int ix = left;
            int iy = top;
            int counter = 0;

            for (int j = 0; j < totalCount; ++j) {
                ++counter;

                if (showBorder) {
                    // Photos narrower than 200 px get a 1 px frame instead of borderWidth, which
                    // keeps the frame in proportion to small prints.
                    int n = currentSheet.getWidth() < 200 ? 1 : borderWidth;
                    int frameLeft = ix - n;
                    int frameTop = iy - n;
                    int frameRight = ix + currentSheet.getWidth() + n;
                    int frameBottom = iy + currentSheet.getHeight() + n;
                    canvas.drawRect(new Rect(frameLeft, frameTop, frameRight, frameBottom), borderPaint);
                }

                // The preference is read once per photo drawn. If it is true the original colours
                // are used; otherwise the grayscale copy is drawn.
                if (AppUtils.getBooleanPref("de.seltelin.biometricpassportphoto.unlockcolor", false)) {
                    canvas.drawBitmap(currentSheet,
                            new Rect(0, 0, currentSheet.getWidth(), currentSheet.getHeight()),
                            new RectF(ix, iy, currentSheet.getWidth() + ix, currentSheet.getHeight() + iy),
                            new Paint(Paint.FILTER_BITMAP_FLAG));
                } else {
                    canvas.drawBitmap(grayBitmap,
                            new Rect(0, 0, currentSheet.getWidth(), currentSheet.getHeight()),
                            new RectF(ix, iy, currentSheet.getWidth() + ix, currentSheet.getHeight() + iy),
                            new Paint(Paint.FILTER_BITMAP_FLAG));
                }

                // Moves right by one gap plus one photo width. After `columns` photos it returns
                // to the first x and drops by one vertical gap plus one photo height.
                ix = leftStart + ix + currentSheet.getWidth();
                if (counter == columns) {
                    counter = 0;
                    ix = left;
                    iy = iy + topStart + currentSheet.getHeight();
                }
            }

            // The density is set after drawing, so it reflects the possibly capped dpi that
            // showPreviewDialog later uses for the file name.
            canvas.setDensity(dpi);
            passportSheet.setDensity(dpi);
        }

        return passportSheet;
    }

    /**
     * Writes unit-specific text into the six labels and copies that text into the paper size
     * names, so names always follow the current unit system. It then rereads the border flag and
     * queues a refresh on the executor.
     */
    public final void updateSizeLabels() {
        if (recreated) return;
        if (!isAdded() || getView() == null || AppUtils.currentPhoto == null) return;

        // Every label, the document spec and all six paper sizes must exist, or the renaming is
        // skipped entirely.
        if (isAdded() && getView() != null && sizeLabel1 != null && sizeLabel2 != null && sizeLabel3 != null && sizeLabel4 != null && sizeLabel5 != null && sizeLabel6 != null && AppUtils.documentSpec != null && paperSize1 != null && paperSize2 != null && paperSize3 != null && paperSize4 != null && paperSize5 != null && paperSize6 != null) {
            if (AppUtils.getUnitSystem() == 1) {
                sizeLabel1.setText(AppUtils.documentSpec.getSizeLabel());
                sizeLabel2.setText("9 x 13");
                sizeLabel3.setText("10 x 13");
                sizeLabel4.setText("10 x 15");
                sizeLabel5.setText("11 x 15");
                sizeLabel6.setText("13 x 18");
            } else {
                // Imperial mode joins the document spec's inch values as W" x H" for the first
                // label.
                String main = AppUtils.documentSpec.getWidthInches() + "\" x " + AppUtils.documentSpec.getHeightInches() + "\"";
                sizeLabel1.setText(main);
                sizeLabel2.setText("3.5\" x 5.25\"");
                sizeLabel3.setText("4\" x 5.25\"");
                sizeLabel4.setText("4\" x 6\"");
                sizeLabel5.setText("4.5\" x 6\"");
                sizeLabel6.setText("5\" x 7\"");
            }
            // Paper names are taken from the label text, so buildFileName and buildDisplayName use
            // whatever was just shown on screen.
            paperSize1.name = sizeLabel1.getText().toString();
            paperSize2.name = sizeLabel2.getText().toString();
            paperSize3.name = sizeLabel3.getText().toString();
            paperSize4.name = sizeLabel4.getText().toString();
            paperSize5.name = sizeLabel5.getText().toString();
            paperSize6.name = sizeLabel6.getText().toString();
        }

        if (AppUtils.documentSpec != null && paperSize2 != null && paperSize3 != null && paperSize4 != null && paperSize5 != null && paperSize6 != null) {
            showBorder = AppUtils.isBorderEnabled();

            // The refresh is queued behind any sheet generation already on the single worker
            // thread, and is dropped once onDestroy has shut the executor down.
            if (executor != null && !executor.isShutdown()) {
                executor.execute(new RefreshRunnable(this, (byte) 2));
            }
        }
    }

    /**
     * Runs UiRunnable mode 1 on the main thread, but only for a fragment that did not start from
     * saved state and is still attached to an activity.
     */
    public final void refreshUi() {
        if (recreated) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new UiRunnable(this, (byte) 1));
        }
    }

    /**
     * Passes the flag to UiFlagRunnable mode 0 on the main thread; nothing happens once the
     * activity is gone.
     */
    public final void updateLayoutVisibility(boolean visible) {
        Activity activity = getActivity();

        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new UiFlagRunnable(this, visible, (byte) 0));
    }

    /**
     * Creates the client once, with pending one-time purchases and automatic service reconnection
     * enabled, and registers this fragment for purchase updates.
     */
    public final void startBillingConnection() {

        if (billingClient == null) {

            BillingClient.Builder builder = BillingClient.newBuilder(requireContext());

            PendingPurchasesParams params = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();

            builder.enablePendingPurchases(params);
            builder.enableAutoServiceReconnection();

            builder.setListener(this);

            billingClient = builder.build();
        }

        // Later calls return here, so even after a disconnect this method does not call
        // startConnection a second time.
        if (!billingStarted) {
            billingStarted = true;
        } else {
            return;
        }

        billingClient.startConnection(new BillingStateListener(this));
    }

    /**
     * Loads an interstitial only when ads are not removed and UMP consent allows requests; the
     * loaded ad or the error goes to InterstitialLoadListener.
     */
    public final void requestInterstitialAd() {

        ConsentInformation consent = UserMessagingPlatform.getConsentInformation(requireContext());

        if (!AppUtils.isAdFree() && consent.canRequestAds()) {

            AdRequest.Builder builder = new AdRequest.Builder();

            AdRequest adRequest = builder.build();

            InterstitialAd.load(
                    requireContext(),
                    AppUtils.appContext.getString(R.string.admob_full1),
                    adRequest,
                    new InterstitialLoadListener(this));
        }
    }

    /**
     * Passes both flags to AdStateRunnable mode 0 on the main thread.
     */
    public final void updateAdButtons(boolean loaded, boolean visible) {

        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new AdStateRunnable(this, loaded, visible, (byte) 0));
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {
    }

    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

        // Errors for every ad unit are logged, but recovery runs only for the unit id compared
        // below.
        Log.d("Info:", "AppLovin: onAdDisplayFailed: " + maxError.getMessage());

        if (maxAd.getAdUnitId().equals("YOUR_APPLOVIN_AD_UNIT_ID")) {

            // Hides the ad overlay first, then runs UiRunnable mode 3 on the main thread.
            dismissAdOverlay();

            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new UiRunnable(this, (byte) 3));
            }
        }
    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public final void onAdHidden(MaxAd maxAd) {
        // Events from other ad units are ignored. The 300 ms post goes through uiHandler, so it is
        // dropped if the view is destroyed before it runs.
        if (maxAd.getAdUnitId().equals("YOUR_APPLOVIN_AD_UNIT_ID")) {
            dismissAdOverlay();
            uiHandler.postDelayed(new UiRunnable(this, (byte) 4), 300);
        }
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The unit id and error are passed on unchanged to AdLoadFailedTask mode 6.
        activity.runOnUiThread(new AdLoadFailedTask(this, adUnitId, error, (byte) 6));
    }

    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        Activity activity = getActivity();

        if (activity == null) {
            return;
        }
        // Forwards the loaded ad to AdLoadedRunnable mode 12 with a false flag.
        activity.runOnUiThread(new AdLoadedRunnable((byte) 12, this, maxAd, false));
    }

    public void onClickAbout(View view) {
        Intent intent;

        // Any failure, such as the fragment being detached so requireContext throws, is swallowed,
        // and the click then does nothing.
        try {

            intent = new Intent(requireContext(), AboutActivity.class);
            aboutLauncher.launch(intent, null);

        } catch (Exception e) {
        }
    }

    public void onClickSettings(View view) {
        Intent intent;
        try {

            intent = new Intent(requireContext(), SettingsActivity.class);
            settingsLauncher.launch(intent, null);

        } catch (Exception e) {
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any non-null saved state marks the instance as recreated, which changes onViewCreated
        // and several refresh paths.
        if (savedInstanceState != null) {
            recreated = true;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept in rootView so other code can reach the layout; onDestroyView clears it.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        rootView = view;
        return view;
    }

    @Override
    public final void onDestroy() {

        // Cleans up in a fixed order: temp files, the billing connection, the worker thread, then
        // the shared bitmaps. One exception skips the remaining steps and is only logged.
        try {

            try {
                AppUtils.clearTempFiles();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (billingClient != null) {
                billingClient.endConnection();
                billingClient = null;
            }

            if (executor != null && !executor.isShutdown()) {
                // shutdownNow interrupts a running generation task and discards queued ones.
                // Nulling the field then makes startPhotoGeneration and updateSizeLabels refuse
                // new work.
                executor.shutdownNow();
                executor = null;
            }

            AppUtils.recycleBitmaps();
        } catch (Exception e) {
            ErrorLogger.log(e, "e:", "e");
        }

        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {

        // Releases image references and view fields so the fragment holds no views after its view
        // is gone.
        try {

            if (thumbnail1 != null) {
                thumbnail1.setImageBitmap(null);
                thumbnail1.setImageDrawable(null);
            }
            if (thumbnail2 != null) {
                thumbnail2.setImageBitmap(null);
                thumbnail2.setImageDrawable(null);
            }
            if (thumbnail3 != null) {
                thumbnail3.setImageBitmap(null);
                thumbnail3.setImageDrawable(null);
            }
            if (thumbnail4 != null) {
                thumbnail4.setImageBitmap(null);
                thumbnail4.setImageDrawable(null);
            }
            if (thumbnail5 != null) {
                thumbnail5.setImageBitmap(null);
                thumbnail5.setImageDrawable(null);
            }
            if (thumbnail6 != null) {
                thumbnail6.setImageBitmap(null);
                thumbnail6.setImageDrawable(null);
            }

            // Unregistering throws if the receiver was never registered, as with a recreated
            // instance; that exception is swallowed.
            try {
                Context context = getContext();
                if (context != null) {
                    context.unregisterReceiver(screenReceiver);
                }
            } catch (Exception e) {
            }

            if (uiHandler != null) {
                // Passing null removes every pending callback and message on the handler,
                // including delayed ad posts.
                uiHandler.removeCallbacksAndMessages(null);
            }
            removePhotoEditor();

            thumbnail1 = null;
            thumbnail2 = null;
            thumbnail3 = null;
            thumbnail4 = null;
            thumbnail5 = null;
            thumbnail6 = null;
            sizeLabel1 = null;
            sizeLabel2 = null;
            sizeLabel3 = null;
            sizeLabel4 = null;
            sizeLabel5 = null;
            sizeLabel6 = null;
            titleView = null;
            optionsLayout = null;
            adContainer = null;
            progressView = null;
            rootLayout = null;
            rootView = null;
        } catch (Exception e) {
            ErrorLogger.log(e, "e:", "e");
        }
        super.onDestroyView();
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Log.d("Iab", "onPurchasesUpdated");

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The result, purchase list and activity all go to PurchaseRunnable on the main thread;
        // nothing happens when the fragment is detached.
        activity.runOnUiThread(new PurchaseRunnable(this, billingResult, purchases, activity));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (resumeRefresh) {
            resumeRefresh = false;
            refreshLayout(false);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A restored fragment only posts a RefreshRunnable in mode 0 once the view is laid out,
        // and skips all the setup below.
        if (recreated) {
            view.post(new RefreshRunnable(this, (byte) 0));
            return;
        }

        Context context = requireContext().getApplicationContext();
        // Stored globally so that static helpers such as buildFileName can resolve strings without
        // a fragment.
        AppUtils.appContext = context;

        try {
            AppUtils.clearTempFiles();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Configuration configuration = getResources().getConfiguration();
        int widthDp = configuration.smallestScreenWidthDp;

        // Screens whose smallest width is under 600 dp are locked to portrait.
        if (widthDp < 600) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // A single thread runs sheet generation and refresh tasks one at a time in submission
        // order.
        executor = Executors.newSingleThreadExecutor();
        rootLayout = view.findViewById(R.id.root_layout);
        progressView = view.findViewById(R.id.progress);
        titleView = view.findViewById(R.id.desc_txt);
        adContainer = view.findViewById(R.id.ad_container);

        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }

        showBorder = AppUtils.isBorderEnabled();
        backgroundColor = requireContext().getColor(R.color.white);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(backgroundColor);


        int padding = AppUtils.dpToPx(70);

        optionsLayout = view.findViewById(R.id.options_layout);

        // Layout-param widths MATCH_PARENT (-1) and WRAP_CONTENT (-2) are both below 800, so they
        // also get the small 10 dp padding.
        int optionsWidth = (optionsLayout != null) ? optionsLayout.getLayoutParams().width : 800;

        if (optionsWidth < 800) {
            padding = AppUtils.dpToPx(10);
        }

        if (optionsLayout != null) {
            optionsLayout.setPadding(padding, padding, padding, padding);
            optionsLayout.setVisibility(View.GONE);
        }

        this.thumbnail1 = view.findViewById(R.id.thumbnail1);
        thumbnail2 = view.findViewById(R.id.thumbnail2);
        thumbnail3 = view.findViewById(R.id.thumbnail3);
        thumbnail4 = view.findViewById(R.id.thumbnail4);
        thumbnail5 = view.findViewById(R.id.thumbnail5);
        thumbnail6 = view.findViewById(R.id.thumbnail6);

        thumbnail1.setImageBitmap(null);
        thumbnail2.setImageBitmap(null);
        thumbnail3.setImageBitmap(null);
        thumbnail4.setImageBitmap(null);
        thumbnail5.setImageBitmap(null);
        thumbnail6.setImageBitmap(null);

        sizeLabel1 = view.findViewById(R.id.img_txt_1);
        sizeLabel2 = view.findViewById(R.id.img_txt_2);
        sizeLabel3 = view.findViewById(R.id.img_txt_3);
        sizeLabel4 = view.findViewById(R.id.img_txt_4);
        sizeLabel5 = view.findViewById(R.id.img_txt_5);
        sizeLabel6 = view.findViewById(R.id.img_txt_6);


        List<String[]> wrapper = new ArrayList<>();
        List<PaperSize> sizes = new ArrayList<>();

        // Each line of the asset is split on ';'. Any read error is logged, and the rows read so far
        // are kept.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(AppUtils.appContext.getAssets().open("OutputPaperSizes.csv")))) {
            String inputLine;

            while ((inputLine = reader.readLine()) != null) {
                String[] toSplit = inputLine.split(";");
                wrapper.add(toSplit);
            }
        } catch (Exception e) {
            ErrorLogger.log(e, "e:", "e");
        }

        float pWidth;
        float pHeight;
        String name = "";

        pWidth = 0;
        pHeight = 0;
        if (!wrapper.isEmpty()) {
            // Expects name, width and height fields per row. A row that fails to parse is still
            // added, keeping the fields set before the failure and the rest from the previous row.
            for (final String[] parts : wrapper) {
                try {
                    name = parts[0];
                    pWidth = Float.parseFloat(parts[1]);
                    pHeight = Float.parseFloat(parts[2]);
                } catch (Exception e) {
                    ErrorLogger.log(e, "e:", "e");
                }
                sizes.add(new PaperSize(name, pWidth, pHeight, false));
            }
        }

        // The first card is the single photo, which needs no paper; its name comes from the label.
        paperSize1 = new PaperSize("", 0, 0, true);
        // Rows 2 to 6 become the fixed paper choices, so the asset must have at least seven rows
        // or get throws IndexOutOfBoundsException.
        paperSize2 = sizes.get(2);
        paperSize3 = sizes.get(3);
        paperSize4 = sizes.get(4);
        paperSize5 = sizes.get(5);
        paperSize6 = sizes.get(6);

        View cardButton = view.findViewById(R.id.select_layout);
        // Each click target gets a ClickListener whose mode byte selects the action; the same mode
        // byte range is reused across the cards and action buttons.
        cardButton.setOnClickListener(new ClickListener(this, (byte) 2));

        view.findViewById(R.id.email_layout).setOnClickListener(new ClickListener(this, (byte) 3));
        view.findViewById(R.id.action_mailto).setOnClickListener(new ClickListener(this, (byte) 4));

        cardButton = view.findViewById(R.id.whatsapp_layout);
        cardButton.setOnClickListener(new ClickListener(this, (byte) 5));
        view.findViewById(R.id.action_whatsapp).setOnClickListener(new ClickListener(this, (byte) 6));

        cardButton = view.findViewById(R.id.info_layout);
        cardButton.setOnClickListener(new ClickListener(this, (byte) 7));

        cardButton = view.findViewById(R.id.telegram_layout);
        cardButton.setOnClickListener(new ClickListener(this, (byte) 8));

        cardButton = view.findViewById(R.id.instagram_layout);
        cardButton.setOnClickListener(new ClickListener(this, (byte) 9));

        cardButton = view.findViewById(R.id.messenger_layout);
        cardButton.setOnClickListener(new ClickListener(this, (byte) 0));

        cardButton = view.findViewById(R.id.action_select);
        cardButton.setOnClickListener(new ClickListener(this, (byte) 1));

        IntentFilter itf = new IntentFilter("VSNotificationCenter");
        requireContext().registerReceiver(screenReceiver, itf, null, null, Context.RECEIVER_NOT_EXPORTED);

        // Billing starts last, after the views and paper sizes are ready for whatever its listener
        // updates.
        startBillingConnection();
    }

    public final void queryProductDetails(String productId) {

        // Queries one in-app product; billingClient must already exist, i.e.
        // startBillingConnection has run. The result goes to ProductDetailsCallback.
        List<QueryProductDetailsParams.Product> productList = Collections.singletonList(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                new ProductDetailsCallback(this));
    }

    public final void dismissAdOverlay() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        // UiRunnable mode 2 runs on the main thread; nothing happens when the fragment is
        // detached.
        activity.runOnUiThread(new UiRunnable(this, (byte) 2));
    }

    public final void removePhotoEditor() {
        if (photoEditor == null) return;
        // The listener is detached before the view is removed from its parent, then the reference
        // is dropped.
        photoEditor.setOnEditorActionListener(null);
        if (photoEditor.getParent() instanceof ViewGroup) {
            ((ViewGroup) photoEditor.getParent()).removeView(photoEditor);
        }
        photoEditor = null;
    }

    public final void refreshLayout(boolean resetPhoto) {

        // Recycles the shared bitmaps before checking the activity, so they are freed even when no
        // UI refresh follows.
        AppUtils.recycleBitmaps();

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new UiFlagRunnable(this, resetPhoto, (byte) 1));
    }

    public final void startPhotoGeneration(final PaperSize size) {

        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Work is refused once the executor is shut down, when the photo or spec is missing, or
        // when no size is given.
        if (executor == null || executor.isShutdown()) {
            return;
        }

        if (AppUtils.currentPhoto == null || AppUtils.documentSpec == null || size == null) {
            return;
        }

        // The progress UI is posted to the main thread first; the sheet is then built on the
        // worker thread by PhotoGenerationRunnable mode 14.
        activity.runOnUiThread(new RefreshRunnable(this, (byte) 1));

        executor.execute(new PhotoGenerationRunnable(this, size, activity, (byte) 14));
    }

    public final void showPreviewDialog(final PaperSize paperSize, final Bitmap sheetBmp) {

        // Returns at once when the fragment is not attached, since requireContext below would
        // throw.
        if (!isAdded()) return;

        try {

            final Dialog dlg = new Dialog(requireContext());

            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dlg.setContentView(R.layout.dialog_overlay);

            TextView titleTextView = dlg.findViewById(R.id.title_overlay);
            String dialogTitle = paperSize.name + "\n" + AppUtils.appContext.getString(R.string.dialog_title);
            if (titleTextView != null) {
                titleTextView.setText(dialogTitle);
            }

            // Reads back the density createPassportSheet stored, so the file name records the
            // actual print dpi.
            final int dpi = sheetBmp.getDensity();
            final String fileName = buildFileName(paperSize, dpi);
            final String description = buildDescription(paperSize);
            final String displayName = buildDisplayName(paperSize);

            Button saveBtn = dlg.findViewById(R.id.action_save_image);
            // Save and delete share the same bitmap and file name and differ only in the mode
            // byte; share also gets the description and display name.
            saveBtn.setOnClickListener(
                    new DialogClickListener(this, dlg, sheetBmp, fileName, (byte) 0));

            Button deleteBtn = dlg.findViewById(R.id.action_delete_image);
            deleteBtn.setOnClickListener(
                    new DialogClickListener(this, dlg, sheetBmp, fileName, (byte) 1));

            Button shareBtn = dlg.findViewById(R.id.action_share_image);
            shareBtn.setOnClickListener(
                    new ShareClickListener(this, dlg, sheetBmp, fileName, description, displayName));

            dlg.show();

        } catch (Exception e) {
            // Any setup failure is reported through AppUtils.showError if an activity is still
            // available.
            FragmentActivity activity = getActivity();
            if (activity == null) return;
            AppUtils.showError(activity, e);
        }
    }

    /**
     * Offers ad removal at most once per calendar day. It compares today's yyyyMMdd with the
     * stored lastShownDate, which is not written here.
     */
    public final void maybeShowRemoveAdsOffer() {

        if (AppUtils.isAdFree()) return; // Ads are already removed

        boolean shouldShow = false;
        try {

            Context ctx = getActivity();
            if (ctx != null) {
                SharedPreferences sp = ctx.getSharedPreferences("remove_ads_offer", Context.MODE_PRIVATE);
                String lastShown = sp.getString("lastShownDate", null);

                // Locale.US keeps the date digits ASCII, so the comparison with the stored string
                // is stable across device languages.
                String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());

                shouldShow = !today.equals(lastShown);
            }

        } catch (Exception ignored) {
        }

        if (!shouldShow) return;

        // offerChecking stops a second check from starting while one is in progress; it is not
        // cleared in this method.
        if (offerChecking) return;
        offerChecking = true;

        DispatchOwner onResult = new DispatchOwner(this, (byte) 23);

        // Without a ready billing client the result handler receives null at once instead of
        // product details.
        if (billingClient == null || !billingClient.isReady()) {
            onResult.handle(null);
            return;
        }

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder().setProductId("de.seltelin.biometricpassportphoto.removeads").setProductType(BillingClient.ProductType.INAPP).build())).build();

        try {

            // If the query call itself throws, the handler also receives null, so the caller sees
            // the same result as when billing is unavailable.
            billingClient.queryProductDetailsAsync(params, new AllProductsListener(onResult, (byte) 1));

        } catch (Exception e) {
            onResult.handle(null);
        }
    }

    /**
     * Set by maybeShowRemoveAdsOffer while an offer check is in progress.
     */
    public boolean offerChecking;
}
