/*
 * Provides a four-byte big-endian int reader and passes its eight constructor arguments to the
 * superclass unchanged.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzafx;
import com.google.android.gms.internal.ads.zzafz;
import com.google.android.gms.internal.ads.zzaga;

public final class BigEndianReader extends zzaga {
    /**
     * Bytes go most significant first, each masked with 255 to drop sign extension: 01 02 03 04
     * gives 16909060 and FF 00 00 00 gives -16777216; offset+3 must be a valid index of data.
     */
    public static int readBigEndianInt(int offset, byte[] data) {
        return ((data[offset] & 255) << 24) | ((data[offset + 1] & 255) << 16) | ((data[offset + 2] & 255) << 8) | (data[offset + 3] & 255);
    }

    public BigEndianReader(zzafx timestampConverter, zzafz timestampSeeker, long durationUs, long floorTime, long ceilingTime, long floorPosition, long ceilingPosition, int minimumSearchRange) {
        super(timestampConverter, timestampSeeker, durationUs, floorTime, ceilingTime, floorPosition, ceilingPosition, minimumSearchRange);
    }
}
