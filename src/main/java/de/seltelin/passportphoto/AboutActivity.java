package de.seltelin.passportphoto;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Insets;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Calendar;
import java.util.Locale;

import unnamed.AdListenerAdapter;
import unnamed.AdLoadFailedTask;
import unnamed.LoadResultRunnable;
import unnamed.AppUtils;
import unnamed.ErrorLogger;
import unnamed.LayoutChangeListener;
import unnamed.AboutActivityTask;

public class AboutActivity extends AppCompatActivity implements MaxAdViewAdListener {
    public static final int MODE_DEFAULT;
    /**
     * Replaced by loadAdMobBanner and nulled in onDestroy, so callers must null-check it.
     */
    public AdView adView;
    public RelativeLayout adContainer;
    /**
     * Created lazily and at most once by loadMaxBanner, and only while ads are enabled.
     */
    public MaxAdView maxAdView;
    /**
     * Bound to the main looper; onDestroy removes every pending callback and message on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    static {
        MODE_DEFAULT = 0;
    }

    /**
     * Walks the tree depth first. Each TextView, including subclasses such as Button, gets
     * right-to-left text direction and 14sp text. The walk does not descend into those views.
     * Other non-group views are left untouched.
     */
    public static void styleTextViews(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                child.setTextDirection(View.TEXT_DIRECTION_RTL);
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (child instanceof ViewGroup) {
                styleTextViews((ViewGroup) child); // Recursively handle nested ViewGroups
            }
        }
    }

    /**
     * Banner width in dp comes from the usable window width divided by density, truncated. On
     * Android R and later, system-bar insets are subtracted. For example, a 1080px window with no
     * side insets at density 2.625 gives 411.4, which becomes 411. Older versions use the full
     * display width.
     */
    public final AdSize getAdSize() {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;
        int adWidthPx;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            adWidthPx = windowMetrics.getBounds().width()
                    - insets.left - insets.right;
            int adWidth = (int) (adWidthPx / density);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(AboutActivity.this, adWidth);
        } else {
            adWidthPx = metrics.widthPixels;
        }
        int adWidth = (int) (adWidthPx / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(AboutActivity.this, adWidth);
    }

    /**
     * Throws away the current Google banner and builds a new one in the same RelativeLayout slot,
     * with the same layout params and id. It then refreshes the MAX banner and requests an ad only
     * when consent allows. Every exception is swallowed, so a failure partway through can leave
     * the slot empty.
     */
    public final void loadAdMobBanner() {
        try {
            if (AppUtils.isAdFree() || adView == null) return; // Exit if ads are removed or adView is null
            updateAdContainerSize();
            AdSize adSize = getAdSize();
            ViewGroup.LayoutParams params = adView.getLayoutParams();
            // Requires the banner to sit in a RelativeLayout. Otherwise the casts throw and the
            // catch-all below ends the reload silently.
            RelativeLayout.LayoutParams adParams = (RelativeLayout.LayoutParams) params;
            RelativeLayout layout = (RelativeLayout) adView.getParent();
            layout.removeView(adView);
            adView.destroy();
            adView = null; // Dereference the adView object to make it eligible for garbage collection

            adView = new AdView(this);
            adView.setDescendantFocusability(android.view.ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            adView.setAdSize(adSize);
            adView.setAdUnitId(AboutActivity.this.getString(R.string.admob_banner));
            adView.setBackgroundColor(AboutActivity.this.getColor(R.color.green));
            // Reusing the id keeps findViewById(R.id.adView) and any layout rules that reference
            // it pointing at the new view.
            adView.setId(R.id.adView);
            adView.setLayoutParams(adParams);
            layout.addView(adView);
            adView.setAdListener(new AdListenerAdapter(this, (byte) 0));
            loadMaxBanner();
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(AboutActivity.this);
            // Without consent the new view is still attached but stays empty, because no request
            // is made.
            if (consentInformation.canRequestAds()) {
                AdRequest request = (new AdRequest.Builder()).build();
                adView.loadAd(request);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Attaches the MAX banner to adContainer once, hidden, with this activity as its listener. Its
     * layout params are then rebuilt on every call: centered in the parent, wrap-content width,
     * and a height set from the adaptive banner height converted from dp to pixels. Errors are
     * swallowed.
     */
    public final void loadMaxBanner() {
        try {
            // Create the AppLovin banner only once and only when ads are shown
            if (AboutActivity.this.maxAdView == null && !AppUtils.isAdFree()) {
                AboutActivity.this.maxAdView = new MaxAdView("YOUR_MAX_AD_UNIT_ID", MaxAdFormat.BANNER);
                AboutActivity.this.maxAdView.setDescendantFocusability(android.view.ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                AboutActivity.this.maxAdView.setListener(this);
                AboutActivity.this.maxAdView.setBackgroundColor(AboutActivity.this.getColor(R.color.green));
                AboutActivity.this.maxAdView.setVisibility(View.GONE);
                this.adContainer.addView(this.maxAdView);
            }
            if (AboutActivity.this.maxAdView != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                int heightDp = MaxAdFormat.BANNER.getAdaptiveSize(AboutActivity.this).getHeight();
                params.height = AppLovinSdkUtils.dpToPx(AboutActivity.this, heightDp);
                AboutActivity.this.maxAdView.setLayoutParams(params);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Hides the container and both banners. Auto-refresh is stopped on the MAX banner so it no
     * longer loads while invisible.
     */
    public final void hideAds() {
        if (this.adContainer != null) {
            this.adContainer.setVisibility(View.GONE);
        }
        if (adView != null) adView.setVisibility(View.GONE);
        if (maxAdView != null) {
            maxAdView.stopAutoRefresh();
            maxAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the container height from the size's b field scaled by density and rounded to the
     * nearest pixel. For example, 50 × 2.625 = 131.25, plus 0.5 gives 131. The width becomes
     * match-parent. There is no try here, so a null adContainer or a parent that is not a
     * LinearLayout throws to the caller, including onCreate.
     */
    public final void updateAdContainerSize() {
        AdSize adSize = getAdSize();
        float density = getResources().getDisplayMetrics().density;
        int adHeightPx = (int) ((adSize.getHeight() * density) + 0.5f);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
        layoutParams.height = adHeightPx;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        adContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        Log.d("Info:", "AppLovin: onAdDisplayFailed: " + maxError.getMessage());
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        // The failure is handed to a runnable run through runOnUiThread, so its handling happens
        // on the main thread.
        AboutActivity.this.runOnUiThread(new AdLoadFailedTask(AboutActivity.this, s, maxError, (byte) 0));
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // A successful MAX load is handed on the same way, with this activity and the loaded ad.
        AboutActivity.this.runOnUiThread(new LoadResultRunnable((byte) 1, AboutActivity.this, maxAd, false));
    }

    /**
     * AppUtils.context is set before any text is built, because every string below is read through
     * it. Devices whose smallest width is under 600dp are locked to portrait.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        AppUtils.context = getApplicationContext();
        int screenWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
        if (screenWidthDp < 600) {
// Check for smartphone
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Stays empty if the package lookup fails, so the text then shows a bare "v".
        String versionName = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        TextView tv = findViewById(R.id.textView_version);
        if (tv != null) {
            tv.setSingleLine(false);
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            if (year < 2026) year = 2026;
            tv.setText(AppUtils.context.getString(R.string.app_name) + " v" + versionName + " ©" + " 2016" + " - " + String.valueOf(year) + " " + "www.developer.example");
        }
        tv = findViewById(R.id.textView_dependency_recaptcha);
        if (tv != null) {
            tv.setSingleLine(false);
            tv.setText(AppUtils.context.getString(R.string.dependency_1) + "\nhttps://www.gosquared.com");
        }
        tv = findViewById(R.id.textView_dependency_recaptcha_license);
        if (tv != null) {
            tv.setSingleLine(false);
            tv.setText(AppUtils.context.getString(R.string.dependency_1_license) + "\nhttps://opensource.org/licenses/MIT");
        }
        tv = findViewById(R.id.textView_dependency_libexif);
        if (tv != null) {
            tv.setSingleLine(false);
            tv.setText(AppUtils.context.getString(R.string.dependency_2) + "\nhttps://github.com/sephiroth74/Android-Exif-Extended");
        }
        tv = findViewById(R.id.textView_dependency_libexif_license);
        if (tv != null) {
            tv.setSingleLine(false);
            tv.setText(AppUtils.context.getString(R.string.dependency_2_license) + "\nhttps://www.apache.org/licenses/LICENSE-2.0");
        }
        tv = findViewById(R.id.textView_dependency_material_icons);
        if (tv != null) {
            tv.setSingleLine(false);
            tv.setText(AppUtils.context.getString(R.string.dependency_00) + "\nhttps://material.io/icons");
        }
        tv = findViewById(R.id.textView_dependency_material_icons_license);
        if (tv != null) {
            tv.setSingleLine(false);
            tv.setText(AppUtils.context.getString(R.string.dependency_00_license) + "\nhttps://www.apache.org/licenses/LICENSE-2.0");
        }
        tv = findViewById(R.id.textView_dependency_modnet_tflite);
        if (tv != null) {
            tv.setSingleLine(false);
            tv.setText(AppUtils.context.getString(R.string.dependency_3) + "\nhttps://github.com/ZHKKKe/MODNet");
        }
        tv = findViewById(R.id.textView_dependency_modnet_tflite_license);
        if (tv != null) {
            tv.setSingleLine(false);
            // Uses the same license string as the libexif entry.
            tv.setText(AppUtils.context.getString(R.string.dependency_2_license) + "\nhttps://www.apache.org/licenses/LICENSE-2.0");
        }
        tv = findViewById(R.id.textView_dependency_gpuimage);
        if (tv != null) {
            tv.setSingleLine(false);
            tv.setText(AppUtils.context.getString(R.string.dependency_4) + "\nhttps://github.com/cats-oss/android-gpuimage");
        }
        tv = findViewById(R.id.textView_dependency_gpuimage_license);
        if (tv != null) {
            tv.setSingleLine(false);
            // Same shared license string again.
            tv.setText(AppUtils.context.getString(R.string.dependency_2_license) + "\nhttps://www.apache.org/licenses/LICENSE-2.0");
        }
        AppUtils.initialize();
        adView = findViewById(R.id.adView);
        adContainer = findViewById(R.id.admob_banner_container);
        // The container is sized just after this, whether it is shown or hidden.
        if (AppUtils.isAdFree()) adContainer.setVisibility(View.GONE);
        else adContainer.setVisibility(View.VISIBLE);
        updateAdContainerSize();
        RelativeLayout layout = findViewById(R.id.linearLayout);
        // Layout changes of the root layout go to a listener that holds this activity.
        layout.addOnLayoutChangeListener(new LayoutChangeListener(this, (byte) 0));
        final ViewGroup container = findViewById(android.R.id.content);
        int currentLayoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        // Runs only when the default locale is written right to left. The whole content tree is
        // restyled once, after all text has been set.
        if (currentLayoutDirection == View.LAYOUT_DIRECTION_RTL) styleTextViews(container);
        // onCreate already runs on the UI thread, so runOnUiThread executes the startup task
        // immediately rather than queuing it.
        AboutActivity.this.runOnUiThread(new AboutActivityTask(this, (byte) 0));
    }

    /**
     * Clears the handler first so no queued callback runs against a destroyed activity. The Google
     * banner is then detached from its parent before it is destroyed and the reference is
     * dropped.
     */
    @Override
    public void onDestroy() {
        try {
            if (handler != null) handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            ErrorLogger.log(e, "e:", "e");
        }
        if (adView != null) {
            View view = (View) adView.getParent();
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).removeView(adView);
            }
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
    }
}
