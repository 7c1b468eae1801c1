/*
 * Options of the background colour dialog: the colour it starts from; the other options (dialog
 * type, alpha slider, presets, custom colours) are kept as given, and this dialog always takes a hex
 * colour.
 */
package unnamed;

public final class ColorPickerBuilder {
    public int dialogType;
    public int color;
    public boolean showAlphaSlider;
    public boolean allowPresets;
    public boolean allowCustom;

    public ColorPickerDialog build() {
        ColorPickerDialog dialog = new ColorPickerDialog();
        dialog.color = color;
        return dialog;
    }
}
