/*
 * Listener that MaskEditView reports to; EditorHost joins it to the BackgroundEraserView.
 */
package unnamed;

public interface ImageReadyListener {
}
