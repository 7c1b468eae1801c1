/*
 * Adapts either a DataBuffer (type 0) or a FileOutputStream (type 1) to the OutputStream API, with
 * the type fixed by the constructor chosen. Every write, flush and toString switches on that type
 * and casts target to match, so type and target always agree. close does nothing, so the target is
 * left open.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public final class DelegatingOutputStream extends OutputStream {
    public final byte type;
    public final Object target;

    public DelegatingOutputStream(DataBuffer target) {
        super();
        this.type = 0;
        this.target = target;
    }

    public DelegatingOutputStream(FileOutputStream target) {
        super();
        this.type = 1;
        this.target = target;
    }

    private final void reset() {
    }

    private final void release() {
    }

    private final void clearBuffers() {
    }

    public final void close() {
    }

    public final void flush() throws IOException {
        switch(this.type) {
            // For a DataBuffer target, flush returns without doing anything.
            case 0:
                return;
            case 1:
                ((FileOutputStream)this.target).flush();
                return;
            default:
        }
    }

    public final String toString() {
        switch(this.type) {
            case 0:
                // A buffer-backed stream prints as the buffer's string followed by
                // .outputStream().
                return ((DataBuffer)this.target) + ".outputStream()";
            case 1:
            default:
                return super.toString();
        }
    }

    public final void write(byte[] b, int off, int len) throws IOException {
        byte kind = this.type;
        Object out = this.target;
        Objects.requireNonNull(b);
        switch(kind) {
            case 0:
                ((DataBuffer)out).writeBytes(b, off, len);
                return;
            case 1:
                ((FileOutputStream)out).write(b, off, len);
                return;
            default:
        }
    }

    public final void write(byte[] b) throws IOException {
        switch(this.type) {
            case 1:
                Objects.requireNonNull(b);
                ((FileOutputStream)this.target).write(b);
                return;
            default:
                // For a DataBuffer target the inherited method is used, which hands the whole
                // array to write(b, 0, b.length) above.
                super.write(b);
        }
    }

    public final void write(int b) throws IOException {
        byte kind = this.type;
        Object out = this.target;
        // The int goes through unchanged; FileOutputStream writes only its low eight bits.
        switch(kind) {
            case 0:
                ((DataBuffer)out).writeByte(b);
                return;
            case 1:
                ((FileOutputStream)out).write(b);
                return;
            default:
        }
    }
}
