/*
 * Wraps a string payload and reports a fixed type code for it.
 */
package unnamed;

public final class TypedPayload implements TypedEntry {
    public final String payload;

    public TypedPayload(String str) {
        this.payload = str;
    }

    @Override
    public final int getType() {
        return 1852994675;
    }
}
