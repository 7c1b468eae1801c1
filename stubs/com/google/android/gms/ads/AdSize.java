// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a banner size, its height in dp;
// getCurrentOrientationAnchoredAdaptiveBannerAdSize gives the anchored adaptive banner for a width.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(Math.max(50, Math.min(90, width / 8)));
    }
}
