/*
 * Reads a zzifx one byte at a time, from index 0 up to the count that j() reports when the
 * iterator is built.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzifx;

public final class ProtoByteIterator extends ByteIteratorBase {
    public final zzifx buffer;
    public int position;
    public final int limit;

    public ProtoByteIterator(zzifx buffer) {
        this.buffer = buffer;
        this.position = 0;
        // The limit is taken once here, and both hasNext and zza compare position against this
        // value.
        this.limit = buffer.j(); // Вызываем j() для получения размера
    }

    @Override
    public final boolean hasNext() {
        return position < limit;
    }

    @Override
    public final byte zza() {
        if (position < limit) {
            return buffer.d(position++);
        }
        // Past the limit, Errors.noSuchElement is called, and 0 is returned only if that call
        // returns.
        Errors.noSuchElement();
        return 0;
    }
}
