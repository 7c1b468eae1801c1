/*
 * Starts building the background colour dialog.
 */
package unnamed;

public final class ColorPickerFactory {
    public static ColorPickerBuilder newBuilder() {
        return new ColorPickerBuilder();
    }
}
