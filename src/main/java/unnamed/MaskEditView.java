/*
 * An Android image view for editing a cutout mask over a preview image, with panning, double-tap
 * zoom and undoable brush or eraser strokes. onTouchEvent either maps a finger into bitmap
 * coordinates and paints white or clears pixels on maskBitmap through editCanvas, or pans the
 * image matrix. Each change to the mask ends in redrawMask, which draws an optional background and
 * the mask-cut preview into overlayBitmap; onDraw then shows that overlay through the image
 * matrix. Each finished stroke is kept as a point list on the undo stack, and redrawStrokes
 * rebuilds the mask from the editedBitmap base plus those strokes. After detachment, the released
 * flag makes restoreEditorState, resetToBitmap and setImageBitmap return at once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

public final class MaskEditView extends AppCompatImageView {

    /**
     * Width in bitmap pixels of painting strokes; setBrushSize keeps it at least 1.
     */
    public float brushSize = 10f;
    /**
     * Scratch copy of the current image matrix, refilled on each onDraw so the overlay is drawn
     * with the same transform as the drawable.
     */
    public final Matrix drawMatrix = new Matrix();
    public float eraserSize = 20f;
    public boolean eraserMode = false;
    public boolean drawingMode = false;
    public Bitmap previewBitmap;
    /**
     * Base mask that strokes are replayed on; strokes dropped from the undo stack are painted into
     * it permanently.
     */
    public Bitmap editedBitmap;
    /**
     * Live mask edited through editCanvas; its alpha decides which preview pixels stay visible in
     * the overlay.
     */
    public Bitmap maskBitmap;
    public Canvas editCanvas;
    public BaseMatrixListener baseMatrixListener;
    public ImageReadyListener imageReadyListener;
    public HistoryListener historyListener;
    public Bitmap backgroundBitmap;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    /**
     * Maps bitmap pixels to view pixels; set to null on detach, which is why several methods check
     * it first.
     */
    public Matrix imageMatrix;
    public final float[] matrixValues = new float[9];
    /**
     * 1 when no pan is in progress, 2 after a down or pointer-down event, which lets ACTION_MOVE
     * translate the image.
     */
    public int touchMode = 1;
    public final PointF lastTouch = new PointF();
    public final PointF downTouch = new PointF();
    public float minScale = 1f;
    public boolean strokeStarted = false;
    /**
     * lastX and lastY hold the previous stroke point in bitmap coordinates; -1 marks no point,
     * which the lift handler checks before drawing a closing segment.
     */
    public float lastX;
    public float lastY;
    public final float touchSlop;
    /**
     * Set when a second finger goes down and kept until ACTION_UP, so a gesture that became a
     * pinch or pan does not resume painting when one finger remains.
     */
    public boolean multiTouch = false;
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public boolean moveMode = false;
    public final Matrix inverseMatrix = new Matrix();
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Composite of background and masked preview; when it is null, onDraw falls back to drawing
     * the plain drawable.
     */
    public Bitmap overlayBitmap;
    public Canvas overlayCanvas;
    public final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    public final Rect srcRect = new Rect();
    public final Rect dstRect = new Rect();
    /**
     * Finished strokes, oldest first, capped at 50 by trimUndoStack.
     */
    public final ArrayList<Stroke> undoStack = new ArrayList<>();
    public final ArrayList<Stroke> redoStack = new ArrayList<>();
    public Stroke currentStroke = null;
    public Paint brushPaint;
    /**
     * Set once on detach; afterwards restoreEditorState, resetToBitmap and setImageBitmap return
     * at once.
     */
    public boolean released = false;
    /**
     * False from setImageBitmap until the next restore or reset, which then sets the owner's alpha
     * once.
     */
    public boolean imageLoaded = false;
    /** Set while a saved edit is being restored. */
    public boolean loading = false;

    /**
     * Reads the platform touch slop and switches to the MATRIX scale type so setImageMatrix takes
     * effect. Wires both gesture detectors to this view, then ends with a white painting brush via
     * initBrush followed by setEraserMode(false).
     */
    public MaskEditView(@NonNull Context context) {
        super(context, null);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        imageMatrix = new Matrix();
        setScaleType(ImageView.ScaleType.MATRIX);
        setImageMatrix(imageMatrix);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        gestureDetector = new GestureDetector(context, new GestureListener(this));
        imageMatrix.setScale(1, 1);
        setImageMatrix(imageMatrix);
        initBrush();
        setEraserMode(false);
    }

    /**
     * Static accessor to the current horizontal scale factor, used by fitImageToView when
     * reporting the brush scale.
     */
    public static float scaleOf(MaskEditView v) {
        return v.getScale();
    }

    /**
     * Replays one stored stroke onto canvas, clipped to target's bounds. A single point becomes a
     * dot and longer strokes become consecutive line segments. Eraser strokes use CLEAR so they
     * make pixels transparent; painting strokes are opaque white. The width is raised to at least
     * 1, and an empty stroke draws nothing.
     */
    public static void drawStroke(Canvas canvas, Bitmap target, Stroke s) {
        if (s.points.isEmpty()) return;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeWidth(Math.max(1f, s.width));
        if (s.eraser) {
            p.setColor(Color.TRANSPARENT);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            p.setColor(Color.WHITE);
            p.setAlpha(255);
            p.setXfermode(null);
        }
        // Restoring to the saved count removes the clip, so the caller's canvas is left as it was.
        int sc = canvas.save();
        canvas.clipRect(0, 0, target.getWidth(), target.getHeight());
        StrokePoint sp = s.points.get(0);
        if (s.points.size() == 1) {
            canvas.drawPoint(sp.x, sp.y, p);
        } else {
            float x = sp.x;
            float y = sp.y;
            for (int h = 1; h < s.points.size(); h++) {
                sp = s.points.get(h);
                canvas.drawLine(x, y, sp.x, sp.y, p);
                x = sp.x;
                y = sp.y;
            }
        }
        canvas.restoreToCount(sc);
    }

    /**
     * Deep copy of a stroke list, so a saved state shares no point objects with the live stacks; a
     * null list yields an empty list and null entries are skipped.
     */
    public static ArrayList<Stroke> copyStrokes(ArrayList<Stroke> src) {
        ArrayList<Stroke> out = new ArrayList<>();
        if (src == null) return out;
        for (Stroke s : src) {
            if (s == null) continue;
            ArrayList<StrokePoint> pts = new ArrayList<>(s.points.size());
            for (StrokePoint p : s.points) pts.add(new StrokePoint(p.x, p.y));
            out.add(new Stroke(s.eraser, s.width, pts));
        }
        return out;
    }

    /**
     * Reads MSCALE_X from the image matrix; this class only scales the matrix uniformly and
     * translates it, so the x scale stands for the whole zoom.
     */
    private float getScale() {
        imageMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Averages the coordinates of every pointer in the event, including one being lifted; for
     * pointers at (0,0) and (100,40) it returns (50,20).
     */
    public static PointF midpoint(MotionEvent e) {
        float x = 0, y = 0;
        int n = e.getPointerCount();
        for (int i = 0; i < n; i++) {
            x += e.getX(i);
            y += e.getY(i);
        }
        return new PointF(x / n, y / n);
    }

    /**
     * Drops any stroke in progress and the multi-touch flag, setting the last point to the -1
     * sentinel.
     */
    public final void resetTouchState() {
        strokeStarted = false;
        multiTouch = false;
        lastX = lastY = -1f;
        currentStroke = null;
    }

    /**
     * Scales the drawable to fit the view with its aspect ratio kept, then centres it. For a
     * 1080×1920 view and a 2000×1000 drawable, minScale is min(0.54, 1.92) = 0.54, the image
     * becomes 1080×540 and is moved down by (1920 − 540)/2 = 690. toggleZoom treats this scale as
     * fitted. Does nothing before layout or without a drawable.
     */
    public final void fitImageToView() {
        if (getDrawable() == null || imageMatrix == null || getWidth() <= 0 || getHeight() <= 0)
            return;
        float vw = getWidth(), vh = getHeight();
        float dw = getDrawable().getIntrinsicWidth();
        float dh = getDrawable().getIntrinsicHeight();
        minScale = Math.min(vw / dw, vh / dh);
        imageMatrix.setScale(minScale, minScale);
        imageMatrix.postTranslate((vw - dw * minScale) / 2f, (vh - dh * minScale) / 2f);
        setImageMatrix(imageMatrix);
        // Passes the new scale to the owner's setZoomScale, reached by casting the base-matrix
        // listener to EditorHost.
        if (baseMatrixListener != null) {
            float s = scaleOf(this);
            ((EditorHost) baseMatrixListener).owner.setZoomScale(s);
        }
    }

    /**
     * Builds the stroke paint with round joins and caps so segments joined during a drag show no
     * gaps or corners.
     */
    public final void initBrush() {
        brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setColor(Color.WHITE);
        brushPaint.setXfermode(null);
        brushPaint.setStrokeWidth(brushSize);
    }

    /**
     * Draws one drag segment into the live mask with the current brush, clipped to the mask, then
     * recomposites the overlay; does nothing before a mask exists.
     */
    public final void drawSegment(float x1, float y1, float x2, float y2) {
        if (editCanvas == null || maskBitmap == null || brushPaint == null) return;
        int sc = editCanvas.save();
        editCanvas.clipRect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
        editCanvas.drawLine(x1, y1, x2, y2, brushPaint);
        editCanvas.restoreToCount(sc);
        redrawMask();
    }

    /**
     * Captures the base mask, copies of both stroke stacks and the preview size, so
     * restoreEditorState can later rebuild the live mask by replaying strokes; returns null when
     * either bitmap is missing or recycled.
     */
    public EditorState getEditorStateCopy() {
        if (editedBitmap == null || editedBitmap.isRecycled() || previewBitmap == null || previewBitmap.isRecycled())
            return null;
        return new EditorState(editedBitmap.copy(Bitmap.Config.ARGB_8888, true),
                copyStrokes(undoStack), copyStrokes(redoStack), previewBitmap.getWidth(), previewBitmap.getHeight());
    }

    public Bitmap getMaskBitmapCopy() {
        return (maskBitmap == null || maskBitmap.isRecycled()) ? null : maskBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public int getPreviewBitmapHeight() {
        return (previewBitmap == null || previewBitmap.isRecycled()) ? -1 : previewBitmap.getHeight();
    }

    public int getPreviewBitmapWidth() {
        return (previewBitmap == null || previewBitmap.isRecycled()) ? -1 : previewBitmap.getWidth();
    }

    public int getRedoCount() {
        return redoStack.size();
    }

    public int getUndoCount() {
        return undoStack.size();
    }

    /**
     * Keeps the image from being dragged off screen. On each axis, an image smaller than the view
     * is pinned to its centred position, and a larger one may not leave a gap at either edge.
     * Example: view 1000 wide, image 2000 wide, so minX is 0; tx 100 becomes 0, and tx −1200
     * becomes 1000 − 2000 = −1000. With a 500 px image, minX is 250 and any tx becomes 250. Only
     * imageMatrix is updated; callers apply it with setImageMatrix.
     */
    public final void clampTranslation() {
        if (imageMatrix == null || getDrawable() == null) return;
        imageMatrix.getValues(matrixValues);
        float tx = matrixValues[Matrix.MTRANS_X];
        float ty = matrixValues[Matrix.MTRANS_Y];
        float s = matrixValues[Matrix.MSCALE_X];
        float dw = getDrawable().getIntrinsicWidth(), dh = getDrawable().getIntrinsicHeight();
        float sw = dw * s, sh = dh * s;
        float vw = getWidth(), vh = getHeight();
        float minX = Math.max(0, (vw - sw) / 2f), minY = Math.max(0, (vh - sh) / 2f);
        float cx = tx > minX ? minX : (sw + tx < vw - minX ? vw - minX - sw : tx);
        float cy = ty > minY ? minY : (sh + ty < vh - minY ? vh - minY - sh : ty);
        imageMatrix.postTranslate(cx - tx, cy - ty);
    }

    /**
     * At the fitted scale (within 0.01) it zooms to three times minScale around (zx, zy); at any
     * other scale it refits. From minScale 0.54, the factor is 1.62 / 0.54 = 3.
     */
    public final void toggleZoom(float zx, float zy) {
        float s = getScale();
        if (Math.abs(s - minScale) < 0.01f) {
            float tgt = minScale * 3f;
            float f = tgt / s;
            imageMatrix.postScale(f, f, zx, zy);
            clampTranslation();
            setImageMatrix(imageMatrix);
        } else {
            fitImageToView();
        }

    }

    /**
     * Adopts a full set of bitmaps, canvases and stroke history. Strokes beyond the newest 50 are
     * removed from the front of the passed undo list and painted into the base mask, so the
     * caller's list is changed. The mask is then rebuilt by replaying strokes, or only
     * recomposited when there are none. The image is refitted and the view re-enabled, and the
     * first call after a load sets the owner view's alpha to 1.
     */
    public final void restoreEditorState(Bitmap preview, Bitmap edited, Bitmap mask, Canvas editCanvas,
                                         Bitmap overlayBitmap, Canvas overlayCanvas,
                                         ArrayList<Stroke> undo, ArrayList<Stroke> redo) {
        if (released) return;
        this.previewBitmap = preview;
        this.editedBitmap = edited;
        this.maskBitmap = mask;
        this.editCanvas = editCanvas;
        this.overlayBitmap = overlayBitmap;
        this.overlayCanvas = overlayCanvas;
        undoStack.clear();
        if (undo.size() > 50) {
            // Bake the oldest strokes into the base mask so at most 50 stay undoable
            int excess = undo.size() - 50;
            for (int i = 0; i < excess; i++) {
                Stroke oldest = undo.remove(0);
                if (editedBitmap != null && !editedBitmap.isRecycled()) {
                    Canvas bakeCanvas = new Canvas(editedBitmap);
                    drawStroke(bakeCanvas, editedBitmap, oldest);
                }
            }
        }
        undoStack.addAll(undo);
        redoStack.clear();
        redoStack.addAll(redo);
        currentStroke = null;
        resetTouchState();
        super.setImageDrawable(new BitmapDrawable(getResources(), previewBitmap));
        // redrawStrokes ends in redrawMask, so either path leaves the overlay current.
        if (!undoStack.isEmpty()) redrawStrokes();
        else redrawMask();
        resetMatrix();
        setEnabled(true);
        invalidate();
        if (!imageLoaded) {
            imageLoaded = true;
            if (imageReadyListener != null) {
                BackgroundEraserView owner = ((EditorHost) imageReadyListener).owner;
                if (!owner.released) owner.setAlpha(1f);
            }
        }
        updateHistoryButtons();
        AppUtils.cleanup();
    }

    /**
     * Shows a new plain preview with no mask. All mask, overlay and canvas references and both
     * histories are dropped, so onDraw falls back to the drawable and strokes paint nothing until
     * a mask is supplied.
     */
    public final void resetToBitmap(Bitmap bitmap) {
        if (released) return;
        this.previewBitmap = bitmap;
        this.editedBitmap = null;
        this.maskBitmap = null;
        this.editCanvas = null;
        this.overlayBitmap = null;
        this.overlayCanvas = null;
        undoStack.clear();
        redoStack.clear();
        currentStroke = null;
        resetTouchState();
        super.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        resetMatrix();
        setEnabled(true);
        invalidate();
        if (!imageLoaded) {
            imageLoaded = true;
            if (imageReadyListener != null) {
                BackgroundEraserView owner = ((EditorHost) imageReadyListener).owner;
                if (!owner.released) owner.setAlpha(1f);
            }
        }
        updateHistoryButtons();
    }

    /**
     * Sets the owner's undo and redo buttons from the stacks: an empty stack gives alpha 0.3 and
     * disabled, a non-empty one full alpha and enabled. A missing listener or button is skipped.
     */
    public final void updateHistoryButtons() {
        if (historyListener == null) return;
        boolean u = !undoStack.isEmpty(), r = !redoStack.isEmpty();
        getUndoCount();
        getRedoCount();
        BackgroundEraserView owner = ((EditorHost) historyListener).owner;
        if (owner.undoButton != null) {
            owner.undoButton.setAlpha(u ? 1f : 0.3f);
            owner.undoButton.setEnabled(u);
        }
        if (owner.redoButton != null) {
            owner.redoButton.setAlpha(r ? 1f : 0.3f);
            owner.redoButton.setEnabled(r);
        }
    }

    /**
     * Rebuilds the live mask from scratch: it clears the mask, copies in the base, then replays
     * every undo-stack stroke in order by the same rules as drawStroke, and recomposites. Strokes
     * on the redo stack are not drawn.
     */
    public final void redrawStrokes() {
        if (editedBitmap == null || maskBitmap == null || editCanvas == null) return;
        // Clearing first matters, because drawing the base over the old mask would keep pixels
        // painted by strokes no longer on the undo stack.
        editCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        editCanvas.drawBitmap(editedBitmap, 0, 0, null);
        for (Stroke s : undoStack) {
            if (editCanvas == null || maskBitmap == null || s.points.isEmpty()) continue;
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeJoin(Paint.Join.ROUND);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setStrokeWidth(Math.max(1f, s.width));
            if (s.eraser) {
                p.setColor(Color.TRANSPARENT);
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            } else {
                p.setColor(Color.WHITE);
                p.setAlpha(255);
                p.setXfermode(null);
            }
            int sc = editCanvas.save();
            editCanvas.clipRect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
            StrokePoint sp = s.points.get(0);
            if (s.points.size() == 1) {
                editCanvas.drawPoint(sp.x, sp.y, p);
            } else {
                float x = sp.x, y = sp.y;
                for (int h = 1; h < s.points.size(); h++) {
                    sp = s.points.get(h);
                    editCanvas.drawLine(x, y, sp.x, sp.y, p);
                    x = sp.x;
                    y = sp.y;
                }
            }
            editCanvas.restoreToCount(sc);
        }
        redrawMask();
    }

    /**
     * Recomposites the overlay. It clears the overlay, stretches the background over it if there
     * is one, then draws the preview. With a mask, the preview is drawn into its own layer and cut
     * with DST_IN, which keeps preview pixels only as far as the mask is opaque. Without a mask,
     * the full preview is drawn. If the overlay or preview is missing, the method only
     * invalidates.
     */
    public final void redrawMask() {
        if (overlayBitmap == null || overlayCanvas == null || previewBitmap == null || previewBitmap.isRecycled()) {
            invalidate();
            return;
        }
        overlayCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            srcRect.set(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
            dstRect.set(0, 0, overlayBitmap.getWidth(), overlayBitmap.getHeight());
            overlayCanvas.drawBitmap(backgroundBitmap, srcRect, dstRect, overlayPaint);
        }
        if (maskBitmap == null || maskBitmap.isRecycled()) {
            overlayCanvas.drawBitmap(previewBitmap, 0, 0, overlayPaint);
            postInvalidateOnAnimation();
            return;
        }
        // The separate layer stops DST_IN from also cutting away the background below; only the
        // masked preview is merged onto it on restore.
        int sc = overlayCanvas.saveLayer(0, 0, overlayBitmap.getWidth(),
                overlayBitmap.getHeight(), null);
        overlayCanvas.drawBitmap(previewBitmap, 0, 0, overlayPaint);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        overlayCanvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        maskPaint.setXfermode(null);
        overlayCanvas.restoreToCount(sc);
        // Schedules the redraw for the next animation frame rather than at once, so repeated calls
        // during a drag give one frame each.
        postInvalidateOnAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (released) return;
        released = true;
        baseMatrixListener = null;
        imageReadyListener = null;
        historyListener = null;
        setEnabled(false);
        setImageDrawable(null);
        if (imageMatrix != null) imageMatrix.reset();
        if (gestureDetector != null) gestureDetector.setOnDoubleTapListener(null);
        imageMatrix = null;
        scaleDetector = null;
        gestureDetector = null;
        previewBitmap = null;
        editedBitmap = null;
        maskBitmap = null;
        editCanvas = null;
        backgroundBitmap = null;
        overlayBitmap = null;
        overlayCanvas = null;
        brushPaint = null;
        undoStack.clear();
        redoStack.clear();
        currentStroke = null;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        Matrix m = getImageMatrix();
        drawMatrix.set(m);
        if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
            canvas.drawBitmap(overlayBitmap, drawMatrix, bitmapPaint);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        if (getDrawable() != null) resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled()) return false;
        if (scaleDetector != null) scaleDetector.onTouchEvent(e);
        if (gestureDetector != null) gestureDetector.onTouchEvent(e);
        int pc = e.getPointerCount();
        boolean multi = pc > 1;
        if (drawingMode && !moveMode && !multi && !multiTouch && previewBitmap != null) {
            float[] pt = new float[]{e.getX(), e.getY()};
            inverseMatrix.reset();
            getImageMatrix().invert(inverseMatrix);
            // Inverting the image matrix maps the screen point into bitmap pixels, so stroke
            // points and widths live in mask coordinates and stay valid at any zoom.
            inverseMatrix.mapPoints(pt);
            float ix = pt[0], iy = pt[1];
            int act = e.getActionMasked();
            // Starts a new stroke with the width of the active mode and records the down point,
            // but paints nothing yet.
            if (act == MotionEvent.ACTION_DOWN) {
                strokeStarted = false;
                lastX = ix;
                lastY = iy;
                currentStroke = new Stroke(eraserMode, eraserMode ? eraserSize : brushSize);
                currentStroke.points.add(new StrokePoint(ix, iy));
            } else if (act == MotionEvent.ACTION_MOVE) {
                // d is measured in bitmap pixels from the last recorded point. strokeStarted flips
                // once d reaches touchSlop. A segment is drawn and a point recorded only when d is
                // at least 1, which skips sub-pixel jitter. With touchSlop 8, a first move of 3
                // draws a segment but leaves strokeStarted false.
                float d = (float) Math.hypot(ix - lastX, iy - lastY);
                if (!strokeStarted && d >= touchSlop) strokeStarted = true;
                if (d >= 1f) {
                    drawSegment(lastX, lastY, ix, iy);
                    if (currentStroke != null) currentStroke.points.add(new StrokePoint(ix, iy));
                    lastX = ix;
                    lastY = iy;
                }
            } else if (act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_CANCEL) {
                if (!multiTouch) {
                    if (strokeStarted && lastX >= 0 && lastY >= 0) {
                        drawSegment(lastX, lastY, ix, iy);
                        if (currentStroke != null) {
                            StrokePoint last = currentStroke.points.get(currentStroke.points.size() - 1);
                            if (last.x != ix || last.y != iy)
                                currentStroke.points.add(new StrokePoint(ix, iy));
                        }
                    } else {
                        // A tap without movement paints a single dot
                        if (editCanvas != null && maskBitmap != null && brushPaint != null) {
                            int sc = editCanvas.save();
                            editCanvas.clipRect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
                            editCanvas.drawPoint(ix, iy, brushPaint);
                            editCanvas.restoreToCount(sc);
                            redrawMask();
                        }
                        if (currentStroke != null) {
                            StrokePoint f = currentStroke.points.get(0);
                            if (f.x != ix || f.y != iy)
                                currentStroke.points.add(new StrokePoint(ix, iy));
                        }
                    }
                    if (currentStroke != null && !currentStroke.points.isEmpty() && !currentStroke.points.isEmpty()) {
                        undoStack.add(currentStroke);
                        trimUndoStack();
                        redoStack.clear();
                        updateHistoryButtons();
                    }
                }
                // Clears stroke state on every lift, whichever path was taken.
                currentStroke = null;
                strokeStarted = false;
                multiTouch = false;
                lastX = lastY = -1f;
            }
            return true;
        }
        // Panning tracks the centroid of all pointers, so a two-finger drag moves the image by the
        // midpoint's motion.
        PointF t = multi ? midpoint(e) : new PointF(e.getX(), e.getY());
        int act = e.getActionMasked();
        if (act == MotionEvent.ACTION_DOWN) {
            lastTouch.set(t);
            downTouch.set(t);
            touchMode = 2;
            multiTouch = false;
            lastX = lastY = -1f;
        } else if (act == MotionEvent.ACTION_POINTER_DOWN) {
            // Segments that one finger already painted stay in the mask, so their stroke is kept
            // in the history too.
            if (currentStroke != null && currentStroke.points.size() > 1) {
                undoStack.add(currentStroke);
                trimUndoStack();
                redoStack.clear();
                updateHistoryButtons();
            }
            lastTouch.set(midpoint(e));
            touchMode = 2;
            multiTouch = true;
            strokeStarted = false;
            lastX = lastY = -1f;
            currentStroke = null;
        } else if (act == MotionEvent.ACTION_MOVE) {
            // touchMode is 2 after any down event, so each move pans by the change since the last
            // event, clamped to the edges.
            if (touchMode == 2 || multi || moveMode) {
                float dx = t.x - lastTouch.x, dy = t.y - lastTouch.y;
                imageMatrix.postTranslate(dx, dy);
                clampTranslation();
                setImageMatrix(imageMatrix);
                lastTouch.set(t);
            }
        } else if (act == MotionEvent.ACTION_POINTER_UP) {
            // When exactly one pointer will remain, the pan anchor jumps to that pointer;
            // otherwise the next move would compare one finger with the old midpoint and the image
            // would jump. If index 0 lifts, index 1 remains; any other lift leaves index 0.
            if (pc - 1 == 1) {
                // Continue panning from the pointer that stays down
                int ri = e.getActionIndex() == 0 ? 1 : 0;
                if (ri < e.getPointerCount()) lastTouch.set(e.getX(ri), e.getY(ri));
                lastX = lastY = -1f;
            }
            touchMode = 2;
            currentStroke = null;
        } else if (act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_CANCEL) {
            if (multiTouch) {
                lastX = lastY = -1f;
                multiTouch = false;
            }
            // Returns to idle; multiTouch is cleared only if it was set, ready for the next
            // gesture.
            touchMode = 1;
            currentStroke = null;
        }
        return true;
    }

    /**
     * Resets the matrix to identity, then refits; needs both a drawable and a matrix.
     */
    public final void resetMatrix() {
        if (getDrawable() == null || imageMatrix == null) return;
        imageMatrix.reset();
        setImageMatrix(imageMatrix);
        fitImageToView();
    }

    /**
     * Removes the oldest strokes until 50 remain and paints them into the base mask, so
     * redrawStrokes still shows them even though they can no longer be undone. If the base is
     * missing or recycled, the removed strokes are dropped.
     */
    public final void trimUndoStack() {
        while (undoStack.size() > 50) {
            Stroke oldest = undoStack.remove(0);
            if (editedBitmap != null && !editedBitmap.isRecycled()) {
                Canvas bakeCanvas = new Canvas(editedBitmap);
                drawStroke(bakeCanvas, editedBitmap, oldest);
            }
        }
    }

    /**
     * Stores the backdrop drawn behind the masked preview and recomposites; null removes it.
     */
    public void setBackgroundBitmap(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;
        redrawMask();
    }

    /**
     * Clamps to at least 1 and applies the width to the paint only while painting, so the eraser
     * width is not overwritten; setEraserMode applies the stored size on switching.
     */
    public void setBrushSize(float size) {
        brushSize = Math.max(1f, size);
        if (!eraserMode && brushPaint != null) brushPaint.setStrokeWidth(brushSize);
    }

    public void setDrawingMode(boolean enabled) {
        drawingMode = enabled;
    }

    /**
     * Sets up the shared brush for the chosen mode. Eraser uses CLEAR with eraserSize, so strokes
     * make mask pixels transparent and hide the preview there; painting uses opaque white with
     * brushSize. Creates the brush again if it was cleared.
     */
    public void setEraserMode(boolean enabled) {
        eraserMode = enabled;
        if (brushPaint == null) initBrush();
        brushPaint.setStrokeWidth(enabled ? eraserSize : brushSize);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        brushPaint.setFilterBitmap(true);
        if (enabled) {
            brushPaint.setColor(Color.TRANSPARENT);
            brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            brushPaint.setColor(Color.WHITE);
            brushPaint.setAlpha(255);
            brushPaint.setXfermode(null);
        }
    }

    /**
     * Works like setBrushSize, but for the eraser width, and is applied only while erasing.
     */
    public void setEraserSize(float size) {
        eraserSize = Math.max(1f, size);
        if (eraserMode && brushPaint != null) brushPaint.setStrokeWidth(eraserSize);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap == null || released) return;
        imageLoaded = false;
        setEnabled(false);
        new Thread(new BitmapLoader(this, bitmap)).start();
    }

    /**
     * Builds the mask for the current preview. The given bitmap, which must be non-null, is scaled
     * to the preview's size and copied twice: once as the base and once as the live mask that
     * editCanvas draws on. History is cleared, since old strokes were recorded against the
     * previous mask. Nothing happens without a live preview.
     */
    public void setMaskBitmap(Bitmap bitmap) {
        if (previewBitmap == null || previewBitmap.isRecycled()) return;
        Bitmap maskedBitmap = Bitmap.createBitmap(previewBitmap.getWidth(),
                previewBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        maskedBitmap.setDensity(previewBitmap.getDensity());
        Canvas maskCanvas = new Canvas(maskedBitmap);
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        dstRect.set(0, 0, maskedBitmap.getWidth(), maskedBitmap.getHeight());
        maskCanvas.drawBitmap(bitmap, srcRect, dstRect, overlayPaint);
        editedBitmap = maskedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        maskBitmap = maskedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        editCanvas = new Canvas(maskBitmap);
        undoStack.clear();
        redoStack.clear();
        currentStroke = null;
        redrawMask();
        updateHistoryButtons();
    }

    /**
     * Entering move mode drops any stroke in progress; while the mode is on, onTouchEvent only
     * pans.
     */
    public void setMoveMode(boolean enabled) {
        moveMode = enabled;
        if (enabled) resetTouchState();
    }

    public void setOnBaseMatrixReadyListener(BaseMatrixListener listener) {
        baseMatrixListener = listener;
    }

    /**
     * Applies the current history state to the new listener's buttons at once.
     */
    public void setOnHistoryStateChangedListener(HistoryListener listener) {
        historyListener = listener;
        updateHistoryButtons();
    }

    public void setOnImageReadyListener(ImageReadyListener listener) {
        imageReadyListener = listener;
    }

}
