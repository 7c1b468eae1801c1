/*
 * Receives the colour picked for the background.
 */
package unnamed;

public interface ColorSelectionListener {
    void onColorSelected(int rgb);
}
