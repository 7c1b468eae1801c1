/*
 * Builds a CachedPoint from an ObjectPair by filling four 10-element long arrays with zzhof
 * helpers and a copy of the fourth coordinate. Slots 0, 1 and 3 go to the superclass, and slot 2
 * is kept as the factor multiply applies.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhof;

public final class PrecomputedPoint extends CachedPoint {
    public final long[] precomputed;

    public PrecomputedPoint(ObjectPair point) {
        // precompute runs four times because the superclass constructor must be called first. Each
        // run repeats the same work on point and keeps only one slot.
        super(precompute(point)[0], precompute(point)[1], precompute(point)[3]);
        this.precomputed = precompute(point)[2];
    }

    private static long[][] precompute(ObjectPair point) {
        long[] yPlusX = new long[10];
        long[] yMinusX = new long[10];
        long[] z = new long[10];
        long[] t2d = new long[10];
        ObjectTuple coordinates = (ObjectTuple) point.first;
        zzhof.a(yPlusX, (long[]) coordinates.third, (long[]) coordinates.second);
        zzhof.b(yMinusX, (long[]) coordinates.third, (long[]) coordinates.second);
        System.arraycopy((long[]) coordinates.fourth, 0, z, 0, 10);
        zzhof.e(t2d, (long[]) point.second, CurveConstants.D2);
        return new long[][]{yPlusX, yMinusX, z, t2d};
    }

    @Override
    public final void multiply(long[] output, long[] input) {
        long[] factor = this.precomputed;
        zzhof.e(output, input, factor);
    }
}
