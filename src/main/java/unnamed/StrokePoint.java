/*
 * A point of a Stroke, in mask pixels.
 */
package unnamed;

public final class StrokePoint {
    public final float x;
    public final float y;

    public StrokePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
