/*
 * Stand-in for the on-device background segmentation model, which no registry serves in a form
 * that runs here. It finds no background, so the eraser starts from the whole photo and the user
 * erases the background by hand.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public final class BackgroundRemover {
    public BackgroundRemover(Context context) {
    }

    /** The photo with its background cut out, or null when no cut-out is made. */
    public Bitmap removeBackground(Bitmap photo) {
        return null;
    }

    public void close() {
    }
}
