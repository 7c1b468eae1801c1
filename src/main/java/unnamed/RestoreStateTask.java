/*
 * Reopens the background eraser on a saved edit: rebuilds the preview, base mask and overlay off
 * the UI thread, then replays the saved strokes into the MaskEditView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;

public final class RestoreStateTask implements Runnable {
    public final MaskEditView view;
    public final Bitmap workingBitmap;
    public final EditorState state;
    public final Bitmap savedBitmap;

    public RestoreStateTask(MaskEditView view, Bitmap workingBitmap, EditorState state, Bitmap savedBitmap) {
        this.view = view;
        this.workingBitmap = workingBitmap;
        this.state = state;
        this.savedBitmap = savedBitmap;
    }

    @Override
    public void run() {
        // The working photo is scaled to the saved preview size and copied to a mutable ARGB_8888
        // bitmap so it can be drawn on.
        Bitmap preview = Bitmap.createScaledBitmap(workingBitmap, state.previewWidth, state.previewHeight, true)
                .copy(Bitmap.Config.ARGB_8888, true);
        // Two separate copies of the saved base mask: edited and mask start equal, but only mask
        // gets a Canvas below, so drawing through it leaves edited unchanged.
        Bitmap edited = state.baseMask.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap mask = edited.copy(Bitmap.Config.ARGB_8888, true);
        // The overlay starts empty at the preview's size, so it lines up pixel for pixel with the
        // preview.
        Bitmap overlay = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        ArrayList<Stroke> undo = MaskEditView.copyStrokes(state.undoStrokes);
        ArrayList<Stroke> redo = MaskEditView.copyStrokes(state.redoStrokes);
        // All bitmap work is done before this post; the view receives finished objects on its UI
        // thread, with Canvases built on mask and overlay.
        view.post(() -> view.restoreEditorState(preview, edited, mask, new Canvas(mask), overlay, new Canvas(overlay), undo, redo));
    }
}
