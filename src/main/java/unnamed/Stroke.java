/*
 * One brush or eraser stroke of the background eraser, in mask pixels.
 */
package unnamed;

import java.util.ArrayList;

public final class Stroke {
    public final boolean eraser;
    public final float width;
    public final ArrayList<StrokePoint> points;

    public Stroke(boolean eraser, float width) {
        this(eraser, width, new ArrayList<>());
    }

    public Stroke(boolean eraser, float width, ArrayList<StrokePoint> points) {
        this.eraser = eraser;
        this.width = width;
        this.points = points;
    }
}
