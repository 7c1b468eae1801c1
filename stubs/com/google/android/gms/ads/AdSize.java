// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a banner size in dp; field b is
// the height, and b(context, width) gives the anchored adaptive banner for that width.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public final int a;
    public final int b;

    public AdSize(int width, int height) {
        a = width;
        b = height;
    }

    public static AdSize b(Context context, int width) {
        return new AdSize(width, Math.max(50, Math.min(90, width / 8)));
    }
}
