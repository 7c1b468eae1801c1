/*
 * SizedBase built with a given size, plus a mutable long offset.
 */
package unnamed;

public class OffsetBuffer extends SizedBase {
    public long offset;

    public OffsetBuffer(int size) {
        super(size);
    }
}
