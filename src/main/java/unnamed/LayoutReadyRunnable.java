/*
 * Once the background eraser is laid out, gives its six backdrop options their colour pairs (a
 * checkerboard each) and shows the stored backdrop behind the photo.
 */
package unnamed;

import android.graphics.Color;
import android.widget.ImageView;

public final class LayoutReadyRunnable implements Runnable {
    public final BackgroundEraserView owner;
    public final byte kind;

    public LayoutReadyRunnable(BackgroundEraserView owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The view may have been released between posting and running this; then nothing is
        // touched.
        if (owner.released) return;
        BackgroundEraserView v = owner;
        // Each option gets an A and a B colour: the first two pairs differ and give a visible
        // checkerboard, while the last four use one colour twice and come out as a plain square.
        v.background1ColorA = Color.WHITE; v.background1ColorB = Color.LTGRAY;
        v.background2ColorA = Color.GRAY; v.background2ColorB = Color.DKGRAY;
        v.background3ColorA = Color.WHITE; v.background3ColorB = Color.WHITE;
        v.background4ColorA = Color.BLACK; v.background4ColorB = Color.BLACK;
        v.background5ColorA = Color.rgb(0, 160, 0); v.background5ColorB = Color.rgb(0, 160, 0);
        v.background6ColorA = Color.rgb(0, 90, 200); v.background6ColorB = Color.rgb(0, 90, 200);
        ImageView[] options = {v.backgroundOption1, v.backgroundOption2, v.backgroundOption3,
                v.backgroundOption4, v.backgroundOption5, v.backgroundOption6};
        int[][] colors = {{v.background1ColorA, v.background1ColorB}, {v.background2ColorA, v.background2ColorB},
                {v.background3ColorA, v.background3ColorB}, {v.background4ColorA, v.background4ColorB},
                {v.background5ColorA, v.background5ColorB}, {v.background6ColorA, v.background6ColorB}};
        // The size comes from the first option's width, which is only known after layout;
        // Math.max(2, ...) keeps a zero width from giving an empty bitmap, and all six options get
        // this same size.
        int size = Math.max(2, options[0].getWidth());
        for (int i = 0; i < options.length; i++) {
            // The third argument is size / 4 with a floor of 2: a 96-pixel option gives 24, and
            // any size under 8 gives 2.
            options[i].setImageBitmap(BackgroundEraserView.createCheckerBitmap(size, size, Math.max(2, size / 4), colors[i][0], colors[i][1]));
        }
        // Comes after all twelve colour fields are assigned, so the stored backdrop is shown with
        // these pairs in place.
        v.updateBackground();
    }
}
