/*
 * Thumbnail of the background picker: the image inside a frame of strokeSize in strokeColor, with a
 * gap of gapSize in the gap colour between frame and image.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatImageView;

public final class RoundedImageView extends AppCompatImageView {
    /**
     * Widths are in pixels and colours are ARGB ints; these fields are set directly and don't
     * redraw by themselves, while the setters below call invalidate.
     */
    public int strokeSize;
    public int gapSize;
    public int strokeColor;
    public int gapColor;
    public boolean circle;
    public float cornerRadius;
    /**
     * One Paint is reused for every draw, so onDraw allocates nothing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedImageView(Context context) {
        super(context);
    }

    public void setGapColor(ColorStateList colors) {
        // Only the list's default colour is used, so pressed or checked states don't change the
        // gap colour.
        gapColor = colors.getDefaultColor();
        invalidate();
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, so the frame and gap are painted over its edges.
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        float w = getWidth(), h = getHeight();
        if (gapSize > 0) {
            paint.setColor(gapColor);
            paint.setStrokeWidth(gapSize);
            // A stroke is centred on its path, so the gap path sits half its width inside the
            // frame: with strokeSize 4 and gapSize 2 it lies at 5, covering 4 to 6 right after the
            // frame's 0 to 4.
            float inset = strokeSize + gapSize / 2f;
            // The gap is drawn as a rounded rectangle even when circle is set.
            canvas.drawRoundRect(inset, inset, w - inset, h - inset, cornerRadius, cornerRadius, paint);
        }
        if (strokeSize > 0) {
            paint.setColor(strokeColor);
            paint.setStrokeWidth(strokeSize);
            // Inset by half the stroke so the whole frame stays inside the view: strokeSize 4 puts
            // the path at 2, covering 0 to 4.
            float inset = strokeSize / 2f;
            // The circle uses the shorter side: in a 100 by 80 view with strokeSize 4 the radius
            // is 40 - 2 = 38.
            if (circle) canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2 - inset, paint);
            else canvas.drawRoundRect(inset, inset, w - inset, h - inset, cornerRadius, cornerRadius, paint);
        }
    }
}
