/*
 * Holds one ValueBase reference, set once at construction.
 */
package unnamed;

public final class ValueHolder {
    public final ValueBase value;

    public ValueHolder(ValueBase value) {
        this.value = value;
    }
}
