/*
 * AdMob banner events of About (kind 0), MainActivity (1) and Settings (2): a failed load is logged
 * and the banner hidden.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import de.seltelin.passportphoto.AboutActivity;
import de.seltelin.passportphoto.MainActivity;
import de.seltelin.passportphoto.SettingsActivity;

/**
 * Only onAdFailedToLoad is overridden, so every other banner event keeps AdListener's default
 * behaviour.
 */
public final class AdListenerAdapter extends AdListener {
    /**
     * Must be the screen that matches kind, because onAdFailedToLoad casts it by kind.
     */
    public final Object owner;
    public final byte kind;

    public AdListenerAdapter(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.d("Info:", "AdMob: onAdFailedToLoad: " + error);
        // Any kind other than 0 or 1 is cast to SettingsActivity, whose banner field is adMobView
        // rather than adView; an owner of another type throws ClassCastException.
        View banner = kind == 0 ? ((AboutActivity) owner).adView
                : kind == 1 ? ((MainActivity) owner).adView : ((SettingsActivity) owner).adMobView;
        // The banner field may still be null if the screen has not built it, and then nothing is
        // hidden.
        if (banner != null) banner.setVisibility(View.GONE);
    }
}
