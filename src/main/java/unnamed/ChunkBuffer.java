/*
 * Collects bytes for one chunk id after a 3-byte prefix whose third byte starts at 1. setActive
 * turns the buffer on only when the value matches the id, append grows and fills it only while
 * active, and rewind trims the tail and marks the buffer finished.
 */
package unnamed;

import java.util.Arrays;

public final class ChunkBuffer {
    public final short id;
    public byte[] data;
    public int length;
    public boolean active;
    public boolean finished;

    public ChunkBuffer(int id) {
        this.id = (short) id;
        this.data = new byte[128 + 3];
        this.data[2] = 1;
    }

    public final void append(byte[] v, int offset, int subLength) {
        if (!active) return;
        // subLength is an end index, so append(v, 2, 10) copies 8 bytes.
        int numBytes = subLength - offset;
        byte[] data = this.data;
        int l = data.length;
        int ll = this.length;
        int llm = ll + numBytes;
        if (l < llm) {
            data = Arrays.copyOf(data, llm * 2);
            this.data = data;
        }
        System.arraycopy(v, offset, data, ll, numBytes);
        this.length += numBytes;
    }

    public final boolean rewind(int steps) {
        if (!active) return false;
        this.length -= steps;
        this.active = false;
        this.finished = true;
        return true;
    }

    public final void reset() {
        this.active = false;
        this.finished = false;
    }

    public final void setActive(int value) {
        Checks.checkState(!active);
        // id is a short, so id 70000 is stored as 4464 and setActive(70000) does not match.
        active = id == value;
        if (active) {
            // Data starts after the 3-byte prefix
            length = 3;
            finished = false;
        }
    }
}
