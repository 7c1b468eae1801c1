/*
 * Saved edit of the background eraser: the base mask, both stroke histories and the size of the
 * preview that they were drawn on, so that reopening the eraser for the same photo replays them.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

public final class EditorState {
    public final Bitmap baseMask;
    public final ArrayList undoStrokes;
    public final ArrayList redoStrokes;
    public final int previewWidth;
    public final int previewHeight;

    public EditorState(Bitmap baseMask, ArrayList undoStrokes, ArrayList redoStrokes, int previewWidth, int previewHeight) {
        this.baseMask = baseMask;
        this.undoStrokes = undoStrokes;
        this.redoStrokes = redoStrokes;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }
}
