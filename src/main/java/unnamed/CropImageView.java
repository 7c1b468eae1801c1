/*
 * Preview of the background picker: the cut-out photo over the chosen background, scaled to fit.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public final class CropImageView extends AppCompatImageView {
    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
