/*
 * Joins a MaskEditView to the BackgroundEraserView that holds it: the view reaches the owner's zoom,
 * alpha and undo/redo buttons through this.
 */
package unnamed;

public final class EditorHost implements BaseMatrixListener, ImageReadyListener, HistoryListener {
    public final BackgroundEraserView owner;

    public EditorHost(BackgroundEraserView owner) {
        this.owner = owner;
    }
}
