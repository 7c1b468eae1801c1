/*
 * Robolectric tests of the background eraser and the background picker, driven through
 * MainActivity. Each test loads a flat-coloured photo with LoadedPhoto, opens the eraser, erases
 * or restores a vertical band with synthetic touch events, then checks pixel alpha in the cutout
 * or mask. The last two tests go on to apply a blue background through the picker's colour dialog,
 * with and without the background purchase flag. The helpers have to be called in order on the
 * main looper: open the eraser, stroke, confirm, then wait.
 */
package de.seltelin.passportphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppUtils;
import unnamed.BackgroundPickerView;

import unnamed.BackgroundEraserView;
import unnamed.MaskEditView;

/**
 * Native graphics mode makes Robolectric really draw into bitmaps, which the pixel assertions
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest {
    /**
     * Opens the eraser and polls until its progress layout is gone; each poll runs 20 ms of
     * main-looper work.
     */
    static BackgroundEraserView openEraser(MainActivity activity) throws InterruptedException {
        activity.onClickRemoveBackground(null);
        BackgroundEraserView eraser = activity.backgroundRemoverView;
        assertNotNull(eraser);
        LoadedPhoto.await(() -> {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            return eraser.progressLayout != null && eraser.progressLayout.getVisibility() == View.GONE;
        });
        return eraser;
    }

    /** A stroke across the photo's left third, in the eraser view's bitmap coordinates. */
    static void stroke(MaskEditView canvas) {
        // Touch events use view coordinates, so bitmap points are mapped through the canvas's
        // image matrix.
        Matrix toScreen = canvas.getImageMatrix();
        int w = canvas.getPreviewBitmapWidth(), h = canvas.getPreviewBitmapHeight();
        // For a 300×400 preview this gives x 45 with y 40, 200 and 360.
        float[] pts = {w * 0.15f, h * 0.1f, w * 0.15f, h * 0.5f, w * 0.15f, h * 0.9f};
        toScreen.mapPoints(pts);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // Event times are t, t+1 and t+2, so down, move and up arrive in order as a single
            // gesture.
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], pts[2 * i], pts[2 * i + 1], 0));
        }
    }

    @Test
    public void erasingMakesThePixelsTransparent() throws InterruptedException {
        MainActivity activity = LoadedPhoto.pickFromGallery();
        BackgroundEraserView eraser = openEraser(activity);
        stroke(eraser.eraserCanvas);
        eraser.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        // Confirming closes the eraser, so the activity no longer holds it.
        assertNull(activity.backgroundRemoverView);
        int w = activity.cutoutBitmap.getWidth(), h = activity.cutoutBitmap.getHeight();
        // The stroke column at 15% of the width is fully transparent, while the untouched column
        // at 80% stays opaque.
        assertEquals(0, Color.alpha(activity.cutoutBitmap.getPixel((int) (w * 0.15f), h / 2)));
        assertEquals(255, Color.alpha(activity.cutoutBitmap.getPixel((int) (w * 0.8f), h / 2)));
    }

    @Test
    public void backCancelsTheEraserAndKeepsThePhoto() throws InterruptedException {
        MainActivity activity = LoadedPhoto.pickFromGallery();
        // Keeps the photo to check that cancelling leaves this same bitmap in place.
        Bitmap photo = activity.smallBitmap;
        stroke(openEraser(activity).eraserCanvas);
        // Back cancels: no cutout is made and the photo stays as it was.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertNull(activity.backgroundRemoverView);
        assertNull(activity.cutoutBitmap);
        assertEquals(photo, activity.smallBitmap);
    }

    @Test
    public void restoringBringsErasedPixelsBack() throws InterruptedException {
        MainActivity activity = LoadedPhoto.pickFromGallery();
        BackgroundEraserView eraser = openEraser(activity);
        stroke(eraser.eraserCanvas);
        // Switches to the restoring brush; the same stroke then paints the erased band back, to
        // alpha 255.
        eraser.drawToolButton.performClick();
        stroke(eraser.eraserCanvas);
        eraser.confirmButton.performClick();
        int w = activity.cutoutBitmap.getWidth(), h = activity.cutoutBitmap.getHeight();
        assertEquals(255, Color.alpha(activity.cutoutBitmap.getPixel((int) (w * 0.15f), h / 2)));
    }

    @Test
    public void aStrokeCutShortByASecondFingerCanBeUndone() throws InterruptedException {
        MainActivity activity = LoadedPhoto.pickFromGallery();
        BackgroundEraserView eraser = openEraser(activity);
        MaskEditView canvas = eraser.eraserCanvas;
        int w = canvas.getPreviewBitmapWidth(), h = canvas.getPreviewBitmapHeight();
        float[] pts = {w * 0.15f, h * 0.1f, w * 0.15f, h * 0.9f};
        canvas.getImageMatrix().mapPoints(pts);
        // One finger goes down at 10% of the height and moves to 90%, erasing the band before the
        // second finger arrives.
        PhotoInTest.touch(canvas, MotionEvent.ACTION_DOWN, pts[0], pts[1]);
        PhotoInTest.touch(canvas, MotionEvent.ACTION_MOVE, pts[2], pts[3]);
        // A second finger lands to pinch; the part already erased is in the history and undone.
        PhotoInTest.touch(canvas, PhotoInTest.SECOND_DOWN, pts[2], pts[3], pts[2], pts[3] - 100);
        // The second finger (pointer index 1) lifts; its index is shifted into the action bits.
        PhotoInTest.touch(canvas, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                pts[2], pts[3], pts[2], pts[3] - 100);
        PhotoInTest.touch(canvas, MotionEvent.ACTION_UP, pts[2], pts[3]);
        // The band is already erased in the mask before undo.
        assertEquals(0, Color.alpha(canvas.getMaskBitmapCopy().getPixel((int) (w * 0.15f), h / 2)));
        // Undo has to remove that cut-short stroke, so after confirming, the band is opaque again.
        eraser.undoButton.performClick();
        eraser.confirmButton.performClick();
        int bw = activity.cutoutBitmap.getWidth(), bh = activity.cutoutBitmap.getHeight();
        assertEquals(255, Color.alpha(activity.cutoutBitmap.getPixel((int) (bw * 0.15f), bh / 2)));
    }

    /** Erases a band, applies, and picks blue as the new background in the picker. */
    static MainActivity eraseAndPickBlue(boolean bought) throws InterruptedException {
        MainActivity activity = LoadedPhoto.pickFromGallery();
        // Only test code may set the backgrounds' purchase.
        AppUtils.putBoolean("de.seltelin.biometricpassportphoto.unlock_all_backgrounds", bought);
        BackgroundEraserView eraser = openEraser(activity);
        stroke(eraser.eraserCanvas);
        eraser.confirmButton.performClick();
        // Waits for all 127 thumbnails and an enabled action button; only then is child 126, the
        // colour thumbnail, clickable.
        LoadedPhoto.await(() -> activity.backgroundPicker != null && activity.backgroundPicker.thumbnailStrip != null
                && activity.backgroundPicker.thumbnailStrip.getChildCount() == 127 && activity.backgroundPicker.actionButton.isEnabled());
        BackgroundPickerView picker = activity.backgroundPicker;
        picker.thumbnailStrip.getChildAt(126).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("color-picker-dialog");
        ((EditText) dialog.requireDialog().findViewById(R.id.color_picker_hex)).setText("0000FF");
        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The action button applies the picked background, or asks for the purchase if it is not
        // bought.
        picker.actionButton.performClick();
        return activity;
    }

    /**
     * Counts exact colour matches on a 4-pixel grid: a 300×400 bitmap gives 75×100 = 7500 samples.
     */
    static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                if (bitmap.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }

    @Test
    public void aPickedColourFillsTheOutputsBackground() throws InterruptedException {
        MainActivity activity = eraseAndPickBlue(true);
        // The picker closes once the background is applied.
        LoadedPhoto.await(() -> activity.backgroundPicker == null);
        activity.updateCanvasSize();
        Bitmap output = activity.renderOutputBitmap(true);
        // Blue fills the erased band, and the photo's own colour remains elsewhere.
        assertTrue(count(output, Color.BLUE) > 0);
        assertTrue(count(output, Color.rgb(200, 150, 120)) > 0);
    }

    @Test
    public void withoutThePurchaseTheColourIsNotApplied() throws InterruptedException {
        MainActivity activity = eraseAndPickBlue(false);
        // The purchase is asked for instead, and the picker stays open.
        assertTrue(activity.backgroundPicker.purchaseInProgress);
        // Without the purchase, no background bitmap is set, so the render below has no blue.
        assertNull(activity.backgroundBitmap);
        activity.updateCanvasSize();
        assertEquals(0, count(activity.renderOutputBitmap(true), Color.BLUE));
    }
}
