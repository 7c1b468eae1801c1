/*
 * Track of the brush-size seek bar: a wedge that grows from the thin to the thick height, filled
 * in the active colour up to the progress (0 to 1).
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a brush-size track as a trapezoid whose left edge is thinHeight tall and whose right edge
 * is thickHeight tall, both centred on the bounds. The whole shape is drawn in the track colour,
 * and the part left of the progress is drawn again in the progress colour.
 */
public final class SeekProgressDrawable extends Drawable {
    public final int thinHeight;
    public final int thickHeight;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final byte kind;
    /**
     * Fraction of the bounds' width that is filled, set from the drawable level in onLevelChange.
     */
    public float progress;

    public SeekProgressDrawable(int thinHeight, int thickHeight, int trackColor, int progressColor, byte kind) {
        this.thinHeight = thinHeight;
        this.thickHeight = thickHeight;
        this.kind = kind;
        trackPaint.setColor(trackColor);
        progressPaint.setColor(progressColor);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float cy = b.exactCenterY();
        Path wedge = new Path();
        // For bounds 40 px high (cy 20) with thin 4 and thick 20, the left edge runs from y 18 to
        // 22 and the right edge from y 10 to 30.
        wedge.moveTo(b.left, cy - thinHeight / 2f);
        wedge.lineTo(b.right, cy - thickHeight / 2f);
        wedge.lineTo(b.right, cy + thickHeight / 2f);
        wedge.lineTo(b.left, cy + thinHeight / 2f);
        wedge.close();
        // The full wedge goes down first so that the progress fill is painted over it.
        canvas.drawPath(wedge, trackPaint);
        // The save count lets restoreToCount undo the clip below; without it, later drawing on
        // this canvas would stay clipped.
        int save = canvas.save();
        // Clips to the filled width: bounds 200 px wide with progress 0.25 keep only the left 50
        // px.
        canvas.clipRect(b.left, b.top, b.left + b.width() * progress, b.bottom);
        canvas.drawPath(wedge, progressPaint);
        canvas.restoreToCount(save);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Levels run from 0 to 10000, so level 5000 gives progress 0.5; returning true reports
        // that the drawable changed.
        progress = level / 10000f;
        invalidateSelf();
        return true;
    }

    @Override
    public int getIntrinsicHeight() {
        // The thick end sets the height, so the widest part of the wedge fits.
        return thickHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        trackPaint.setAlpha(alpha);
        progressPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        trackPaint.setColorFilter(colorFilter);
        progressPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, because the anti-aliased edges and the area around the wedge let the
        // background show through.
        return PixelFormat.TRANSLUCENT;
    }
}
