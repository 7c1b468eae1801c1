/*
 * Settings screen that loads stored preferences into its controls, shows in-app purchase status,
 * offers three one-time products and hosts a banner ad area. onCreate reads settings into the seek
 * bar, unit radio buttons and switches, attaches a listener object to each control, sizes the ad
 * container, registers a notification receiver and starts the billing connection. Purchase buttons
 * pass a product id to queryProductDetails, which needs a ready BillingClient and otherwise calls
 * connectBilling; results arrive through listener objects and onPurchasesUpdated. Both banner
 * views are sized from the current window width in dp, and reloadAdMobBanner rebuilds the AdMob
 * view in place while setupAppLovinBanner adds one hidden AppLovin view to the same container.
 * onDestroy unregisters the receiver, clears the handler, ends billing and detaches the AdMob
 * view.
 */
package de.seltelin.passportphoto;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.AppUtils;
import unnamed.LayoutChangeListener;
import unnamed.AdListenerAdapter;
import unnamed.ProductDetailsListener;
import unnamed.ErrorLogger;
import unnamed.SwitchCheckListener;
import unnamed.ConsentRunnable;
import unnamed.SeekBarListener;
import unnamed.AdLoadFailedTask;
import unnamed.RadioCheckListener;
import unnamed.BillingStartListener;
import unnamed.LoadResultRunnable;
import unnamed.AdVisibilityRunnable;
import unnamed.NotificationReceiver;
import unnamed.AllProductsListener;

public class SettingsActivity extends AppCompatActivity implements PurchasesUpdatedListener, MaxAdViewAdListener {

    /**
     * Label for the pre-check percentage, rewritten by updateProgressText; the purchase labels and
     * check icons below are bound in onCreate, and each check icon is VISIBLE only when its
     * purchase is recorded.
     */
    public TextView progressLabel;
    public TextView removeAdsLabel;
    public TextView unlockColorLabel;
    public TextView unlockBackgroundsLabel;
    public ImageView removeAdsCheck;
    public ImageView unlockColorCheck;
    public ImageView unlockBackgroundsCheck;

    /**
     * Set just before startConnection in connectBilling so repeated calls while a connection is
     * pending do not start another; nothing in this class clears it.
     */
    public boolean billingConnecting = false;
    public int connectAttempts = 0;
    /**
     * Created lazily by connectBilling and set back to null in onDestroy after endConnection,
     * which is why the code checks it for null before use.
     */
    public BillingClient billingClient;
    /**
     * Main-looper handler whose pending callbacks and messages are all removed in onDestroy.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdView adMobView;
    public RelativeLayout adContainer;
    public MaxAdView appLovinAdView;
    /**
     * Registered in onCreate for the VSNotificationCenter action and unregistered in onDestroy.
     */
    public final NotificationReceiver notificationReceiver = new NotificationReceiver(this, (byte) 5);

    public SwitchCompat newPhotoPickerSwitch;

    public LinearLayout bottomAdLayout;

    public FrameLayout optionFrame1, optionFrame2, optionFrame3;

    /**
     * Consent work is posted through runOnUiThread, which runs it at once when already on the UI
     * thread.
     */
    public void buttonChangeOrRevokeConsentClicked(View view) {
        runOnUiThread(new ConsentRunnable(this));
    }

    public static final int defaultMode = 0;

    /**
     * Takes one product id and wraps it in a single INAPP product entry before the asynchronous
     * query. A ready client sends the query, and ProductDetailsListener receives the result; a
     * client that exists but is not ready gets a connection attempt plus an alert; a null client
     * only gets a connection attempt. Any exception shows the same alert and prints the stack
     * trace.
     */
    public final void queryProductDetails(String ids) {
        try {
            if (billingClient != null) {
                if (billingClient.isReady()) {
                    QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(ids)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build();
                    List<QueryProductDetailsParams.Product> productList = Collections.singletonList(product);
                    QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();
                    billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsListener(this));
                } else {
                    // The alert shows right away and the query is not retried, so the user has to
                    // tap again once the connection is up.
                    connectBilling();
                    AppUtils.showMessage(SettingsActivity.this,
                            AppUtils.appContext.getString(R.string.AppTitle),
                            AppUtils.appContext.getString(R.string.BillingMissing));
                }
            } else {
                // No alert on this path, unlike the not-ready case above.
                connectBilling();
            }
        } catch (Exception e) {
            AppUtils.showMessage(this, AppUtils.appContext.getString(R.string.AppTitle), AppUtils.appContext.getString(R.string.BillingMissing));
            e.printStackTrace();
        }
    }

    /**
     * The three purchase buttons differ only in the product id; the same ids are queried together
     * in queryAllProducts, and the last two double as setting keys read in onCreate.
     */
    public void buttonIapRemoveAdsClicked(View view) {
        queryProductDetails("de.seltelin.biometricpassportphoto.removeads");
    }

    public void buttonIapUnlockColorImagesClicked(View view) {
        queryProductDetails("de.seltelin.biometricpassportphoto.unlockcolor");
    }

    public void buttonIapUnlockAllBackgroundsClicked(View view) {
        queryProductDetails("de.seltelin.biometricpassportphoto.unlock_all_backgrounds");
    }

    /**
     * The visibility change is posted to the UI thread, so callers on any thread may use it.
     */
    public final void setAdsVisibility(boolean hideAds) {
        runOnUiThread(new AdVisibilityRunnable(this, hideAds, (byte) 1));
    }

    /**
     * The client is built only once, with pending one-time purchases enabled, automatic service
     * reconnection, and this activity as purchases listener, so purchase updates reach
     * onPurchasesUpdated. The guard below allows only one startConnection while billingConnecting
     * is true; BillingStartListener receives the setup result.
     */
    public final void connectBilling() {
        if (billingClient == null) {
            PendingPurchasesParams pendingPurchasesParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
            billingClient = BillingClient.newBuilder(this)
                    .enablePendingPurchases(pendingPurchasesParams)
                    .enableAutoServiceReconnection()
                    .setListener(this)
                    .build();
        }
        // Returning here leaves any earlier connection attempt to finish on its own.
        if (billingConnecting) return;
        billingConnecting = true;
        billingClient.startConnection(new BillingStartListener(this, (byte) 0));
    }

    /**
     * Computes the usable window width in dp and hands it with this context to AdSize. On API 30
     * and later the system-bar insets are removed from the window bounds, e.g. 1080 px with no
     * side insets at density 2.625 gives 411 dp; older versions divide the display width in pixels
     * by density with no inset adjustment.
     */
    public final AdSize getAdSize() {
        Insets insets;
        int width;
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        float density = outMetrics.density;
        if (Build.VERSION.SDK_INT >= 30) {
            WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            width = (int)(((windowMetrics.getBounds().width() - insets.left) - insets.right) / density);
        } else {
            width = (int)(outMetrics.widthPixels / density);
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, width);
    }

    /**
     * Does nothing when the view is null or ads were removed. The container is resized first, then
     * the old view is swapped for a new AdView that reuses its layout params and id, so layout
     * rules naming R.id.adView still resolve. The AppLovin view is also set up, and a request goes
     * out only when consent allows ads. Any exception is swallowed, which can leave the container
     * without a banner.
     */
    public final void reloadAdMobBanner() {
        try {
            if (adMobView == null || AppUtils.hasRemovedAds()) return;
            resizeAdContainer();
            AdSize adSize = getAdSize();
            // Params and parent are read before removal, since removeView detaches the view from
            // its parent.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adMobView.getLayoutParams();
            RelativeLayout parent = (RelativeLayout) adMobView.getParent();
            parent.removeView(adMobView);
            adMobView.destroy();
            adMobView = null;
            adMobView = new AdView(this);
            // Blocking descendant focus keeps the banner's inner views from taking focus.
            adMobView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            adMobView.setAdSize(adSize);
            adMobView.setAdUnitId(getString(R.string.ADMOB_Anzeigenblock_ID));
            adMobView.setBackgroundColor(getColor(R.color.greyed));
            adMobView.setId(R.id.adView);
            adMobView.setLayoutParams(params);
            parent.addView(adMobView);
            adMobView.setAdListener(new AdListenerAdapter(this, (byte) 2));
            setupAppLovinBanner();
            // Without consent the new view stays empty; no request is queued for later.
            if (UserMessagingPlatform.getConsentInformation(this).canRequestAds()) {
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();
                adMobView.loadAd(adRequest);
            }
        } catch (Exception e) {}
    }

    /**
     * Creates the AppLovin banner at most once and only while ads are not removed; it starts GONE
     * inside the same container as the AdMob view. The layout params are applied on every call,
     * even when the view already existed, so it stays centered and its height follows the current
     * adaptive banner height converted from dp to pixels.
     */
    public final void setupAppLovinBanner() {
        try {
            if (appLovinAdView == null && !AppUtils.hasRemovedAds()) {
                appLovinAdView = new MaxAdView("YOUR_APPLOVIN_AD_UNIT_ID", MaxAdFormat.BANNER);
                appLovinAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                appLovinAdView.setListener(this);
                appLovinAdView.setBackgroundColor(getColor(R.color.greyed));
                appLovinAdView.setVisibility(View.GONE);
                adContainer.addView(appLovinAdView);
            }
            if (appLovinAdView != null) {
                RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                int heightDp = MaxAdFormat.BANNER.getAdaptiveSize(this).getHeight();
                int heightPx = AppLovinSdkUtils.dpToPx(this, heightDp);
                adParams.height = heightPx;
                appLovinAdView.setLayoutParams(adParams);
            }
        } catch (Exception e) {}
    }

    /**
     * Both load callbacks hand their work to the UI thread through task objects; display, hide,
     * click, expand and collapse events are ignored.
     */
    @Override
    public final void onAdLoaded(MaxAd ad) {
        runOnUiThread(new LoadResultRunnable((byte) 12, this, ad, false));
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {}

    @Override
    public final void onAdHidden(MaxAd ad) {}

    @Override
    public final void onAdClicked(MaxAd ad) {}

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        runOnUiThread(new AdLoadFailedTask(this, adUnitId, error, (byte) 10));
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Display failures are only logged at debug level, with no retry or layout change.
        String message = error.getMessage();
        String infoText = "AppLovin: onAdDisplayFailed: " + message;
        Log.d("Info:", infoText);
    }

    @Override
    public final void onAdExpanded(MaxAd ad) {}

    @Override
    public final void onAdCollapsed(MaxAd ad) {}

    /**
     * The order of steps matters: the content view before any findViewById, appContext before the
     * strings read through it later here, and the label fields bound before their checks are
     * toggled.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Assigned before AppUtils.initialize and before updateProgressText and the unit label
        // read strings through it.
        AppUtils.appContext = getApplicationContext();

        // Phones are locked to portrait
        if (getResources().getConfiguration().smallestScreenWidthDp < 600) {
            // Screens 600 dp or wider keep their default orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        AppUtils.initialize();

        // All three option frames start hidden with the light grey tint.
        optionFrame1 = findViewById(R.id.optionFrame1);
        optionFrame1.setBackgroundColor(getColor(R.color.control_bar_color_lightgrey_light));
        optionFrame1.setVisibility(View.GONE);
        optionFrame2 = findViewById(R.id.optionFrame2);
        optionFrame2.setBackgroundColor(getColor(R.color.control_bar_color_lightgrey_light));
        optionFrame2.setVisibility(View.GONE);
        optionFrame3 = findViewById(R.id.optionFrame3);
        optionFrame3.setBackgroundColor(getColor(R.color.control_bar_color_lightgrey_light));
        optionFrame3.setVisibility(View.GONE);

        // Progress Seekbar
        SeekBar seekBar = findViewById(R.id.seekBar);
        progressLabel = findViewById(R.id.progressLabel);
        // Maps the stored offset onto the bar at 5 steps per unit, shifted by 10: offset 0 gives
        // progress 50 and offset -10 gives 0. updateProgressText reverses this, so progress 50
        // shows 100 %.
        seekBar.setProgress((int) ((10f + (float) (double) AppUtils.getPreCheckOffset()) * 5f));
        updateProgressText(seekBar.getProgress());
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, (byte) 3));

        // RadioGroup, metric and imperial values
        RadioButton metric = findViewById(R.id.metric);
        RadioButton imperial = findViewById(R.id.imperial);

        // The metric button's text names both systems.
        metric.setText(AppUtils.appContext.getString(R.string.Metric) + " & " + AppUtils.appContext.getString(R.string.Imperial));
        int mode = AppUtils.getInt(0, "MeasuringUnit");
        // Find the unit whose ordinal matches the stored setting
        int[] units = ErrorLogger.enumValues(2);
        // Candidate 1 has ordinal 0 and candidate 2 ordinal 1, so a stored 0 selects 1 and checks
        // metric, and a stored 1 selects 2 and checks imperial. If no ordinal matches, unit stays
        // 0 and imperial is checked.
        int unit = 0;
        for (int candidate : units) {
            int ordinal;
            if (candidate == 1) {
                ordinal = 0;
            } else if (candidate == 2) {
                ordinal = 1;
            } else {
                throw new NullPointerException();
            }
            if (ordinal == mode) {
                unit = candidate;
                break;
            }
        }
        if (unit == 1) {
            metric.setChecked(true);
        } else {
            imperial.setChecked(true);
        }
        RadioGroup radioGroup = findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this));

        // Capture mode switch
        SwitchCompat modeSwitch = findViewById(R.id.CaptureModeSwitch);
        // Each switch is set from its stored value before its listener is attached, so this
        // initial setChecked does not reach the listener; the seek bar and radio group follow the
        // same order.
        modeSwitch.setChecked(AppUtils.isCaptureModeEnabled());
        modeSwitch.setOnCheckedChangeListener(new SwitchCheckListener((byte) 1));

        // Photo Picker Switch
        newPhotoPickerSwitch = findViewById(R.id.new_photo_picker);
        newPhotoPickerSwitch.setChecked(AppUtils.getBooleanSetting("Setting_NewPhotoPicker", true));
        newPhotoPickerSwitch.setOnCheckedChangeListener(new SwitchCheckListener((byte) 0));

        // Ad views
        adMobView = (AdView) findViewById(R.id.adView);
        adContainer = (RelativeLayout) findViewById(R.id.settings_anzeigenbereich);
        // Container visibility follows the remove-ads purchase; the bottom ad layout is hidden
        // either way.
        if (AppUtils.hasRemovedAds()) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        bottomAdLayout = (LinearLayout) findViewById(R.id.bottomAdLayout);
        if (bottomAdLayout != null) bottomAdLayout.setVisibility(View.GONE);

        // Sized once here from the current width, before the layout change listener on the options
        // view is attached.
        resizeAdContainer();
        RelativeLayout settingsOptions = (RelativeLayout) findViewById(R.id.settings_options);
        settingsOptions.addOnLayoutChangeListener(new LayoutChangeListener(this, (byte) 2));

        // Receive app notifications
        IntentFilter notifyFilter = new IntentFilter("VSNotificationCenter");
        // Registration pairs with unregisterReceiver at the start of onDestroy.
        registerReceiver(notificationReceiver, notifyFilter, null, null, RECEIVER_NOT_EXPORTED);

        // Init billing
        connectBilling();

        // IAP labels and purchase checks
        removeAdsLabel = findViewById(R.id.removeAdsLabel);
        removeAdsCheck = findViewById(R.id.removeAdsCheck);
        unlockColorLabel = findViewById(R.id.unlockColorLabel);
        unlockColorCheck = findViewById(R.id.unlockColorCheck);
        unlockBackgroundsLabel = findViewById(R.id.unlockBackgroundsLabel);
        unlockBackgroundsCheck = findViewById(R.id.unlockBackgroundsCheck);
        // Remove-ads status comes from AppUtils.hasRemovedAds, while the two unlock checks read
        // setting keys equal to their product ids.
        if (AppUtils.hasRemovedAds()) {
            removeAdsCheck.setVisibility(View.VISIBLE);
        } else {
            removeAdsCheck.setVisibility(View.GONE);
        }
        boolean unlockedColor = AppUtils.getBooleanSetting("de.seltelin.biometricpassportphoto.unlockcolor", false);
        if (unlockedColor) {
            unlockColorCheck.setVisibility(View.VISIBLE);
        } else {
            unlockColorCheck.setVisibility(View.GONE);
        }
        boolean unlockedBackgrounds = AppUtils.getBooleanSetting("de.seltelin.biometricpassportphoto.unlock_all_backgrounds", false);
        if (unlockedBackgrounds) {
            unlockBackgroundsCheck.setVisibility(View.VISIBLE);
        } else {
            unlockBackgroundsCheck.setVisibility(View.GONE);
        }
    }

    // LifeCycle
    @Override
    public final void onDestroy() {
        // A failure in any of these three steps is logged and skips the rest of this block, but
        // the AdMob cleanup below still runs.
        try {
            unregisterReceiver(notificationReceiver);
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
            // Nulling the client lets connectBilling build a new one if it is called again.
            if (billingClient != null) {
                billingClient.endConnection();
                billingClient = null;
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, "e:", "e");
        }

        View parent;
        // The banner is detached from its parent before its view field is cleared.
        if (adMobView != null) {
            parent = (View) adMobView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adMobView);
            }
            adMobView.destroy();
            adMobView = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Purchase results are handled on the UI thread by a task object that receives the billing
        // result and purchase list.
        runOnUiThread(new AdLoadFailedTask(this, billingResult, list, (byte) 9));
    }

    /**
     * Queries all three INAPP products in one asynchronous call, with AllProductsListener
     * receiving the details. Unlike queryProductDetails it checks neither that the client exists
     * nor that it is ready, so billingClient must be non-null before this is called.
     */
    public final void queryAllProducts() {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("de.seltelin.biometricpassportphoto.removeads")
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
        );
        productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("de.seltelin.biometricpassportphoto.unlockcolor")
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
        );
        productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("de.seltelin.biometricpassportphoto.unlock_all_backgrounds")
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
        );
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new AllProductsListener(this, (byte) 3));
    }

    /**
     * Hides each ad surface that exists, null-checking each one; the AppLovin banner also stops
     * auto refresh besides being hidden.
     */
    public final void hideAds() {
        if (adContainer != null) adContainer.setVisibility(View.GONE);
        if (adMobView != null) adMobView.setVisibility(View.GONE);
        if (appLovinAdView != null) {
            appLovinAdView.stopAutoRefresh();
            appLovinAdView.setVisibility(View.GONE);
        }
        if (bottomAdLayout != null) bottomAdLayout.setVisibility(View.GONE);
    }

    /**
     * Gives the container full width and a fixed pixel height taken from getAdSize for the current
     * width. The value is multiplied by density and 0.5 added so the int cast rounds to nearest:
     * 50 at density 2.625 gives 131.25 + 0.5 = 131.75, stored as 131. adContainer must be bound
     * and hold LinearLayout params.
     */
    public final void resizeAdContainer() {
        AdSize adSize = getAdSize();
        int height = adSize.getHeight();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
        int calculatedHeight = (int) (height * density + 0.5f);
        params.height = calculatedHeight;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        adContainer.setLayoutParams(params);
    }

    /**
     * Reverses the seek bar mapping as progress / 5 - 10 + 100, so progress 50 gives 100 %, 0
     * gives 90 % and 60 gives 102 %.
     */
    public final void updateProgressText(int progress) {
        double doubleValue = progress / 5.0F - 10.0F + 100.0;
        String prefix = AppUtils.appContext.getString(R.string.PreCheckPassport);
        String percentage = AppUtils.formatNumber(doubleValue) + " %";
        String buf = prefix + " " + percentage;
        // In right-to-left locales a U+202A left-to-right embedding mark is placed before the
        // number so the percentage keeps its digit order; a trailing space is also added.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            buf = AppUtils.appContext.getString(R.string.PreCheckPassport) + " \u202a " + AppUtils.formatNumber(doubleValue) + " % ";
        }
        progressLabel.setText(buf);
    }
}
