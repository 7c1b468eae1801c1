/*
 * Adapts a drawable and its URI to the ad SDK's native image type. Each getter returns the value
 * stored at construction.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;

public final class NativeImageAsset extends NativeAd.Image {
    public final Drawable drawable;
    public final double scale;
    public final Uri uri;

    public NativeImageAsset(Drawable drawable, Uri uri) {
        this.drawable = drawable;
        this.uri = uri;
        // Scale is not a constructor argument, so every instance reports 1.0.
        this.scale = 1.0d;
    }

    @Override
    public final Drawable getDrawable() {
        return drawable;
    }

    @Override
    public final double getScale() {
        return scale;
    }

    @Override
    public final Uri getUri() {
        return uri;
    }
}
