/*
 * Buttons of the background eraser: 0 undo, 1 redo, 2 shows or hides the backdrop options,
 * 3 applies the edit, 4 eraser, 5 brush (restore), 6 move.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;

/**
 * A single listener class serves every eraser button, with kind choosing the action; all actions
 * work on the owner's current eraserCanvas.
 */
public final class ToolClickListener implements View.OnClickListener {
    public final BackgroundEraserView owner;
    public final byte kind;

    public ToolClickListener(BackgroundEraserView owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        MaskEditView canvas = owner.eraserCanvas;
        // Once the owner is released, or before its canvas exists, every button does nothing.
        if (owner.released || canvas == null) return;
        switch (kind) {
            case 0:
            case 1:
                // Undo moves the newest stroke from undoStack to redoStack, and redo moves it
                // back: undo with [A, B] leaves undo [A] and redo [B].
                java.util.ArrayList<Stroke> from = kind == 0 ? canvas.undoStack : canvas.redoStack;
                java.util.ArrayList<Stroke> to = kind == 0 ? canvas.redoStack : canvas.undoStack;
                // An empty source stack changes nothing and skips the redraw.
                if (!from.isEmpty()) {
                    to.add(from.remove(from.size() - 1));
                    canvas.redrawStrokes();
                    canvas.updateHistoryButtons();
                }
                break;
            case 2:
                View options = owner.bottomButtonsLayout;
                // Any state other than VISIBLE, including INVISIBLE, counts as hidden and becomes
                // VISIBLE.
                options.setVisibility(options.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case 3:
                apply(canvas);
                break;
            default:
                // 4 eraser (tool 1), 5 brush (tool 2), 6 move (tool 3)
                canvas.setEraserMode(kind == 4);
                canvas.setMoveMode(kind == 6);
                BackgroundEraserView.saveSelectedTool(kind - 3);
                owner.updateToolState();
                break;
        }
    }

    /** The photo keeps its pixels where the mask is opaque; erased parts become transparent. */
    private void apply(MaskEditView canvas) {
        Bitmap source = owner.sourceBitmap;
        Bitmap mask = canvas.getMaskBitmapCopy();
        // With no usable source or mask, apply returns early: the listener is not called and the
        // eraser stays open.
        if (source == null || source.isRecycled() || mask == null) return;
        // ARGB_8888 keeps an alpha channel, which the masking below needs.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result);
        c.drawBitmap(source, 0, 0, null);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // DST_IN multiplies each photo pixel by the mask's alpha: mask alpha 0 clears the pixel
        // and 255 keeps it as it is.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // The mask is stretched to the photo's full size, and the filter flag smooths that
        // scaling.
        c.drawBitmap(mask, null, new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
        EditorState state = canvas.getEditorStateCopy();
        // Both bitmaps get the owner's cached density, so later DPI handling sees the same value
        // on each.
        source.setDensity(owner.densityCache);
        result.setDensity(owner.densityCache);
        EditorActionCallback listener = owner.onEditorActionListener;
        if (listener != null) listener.onApply(result, state);
        // Releasing after the hand-off makes every later click on these buttons a no-op.
        owner.release();
    }
}
