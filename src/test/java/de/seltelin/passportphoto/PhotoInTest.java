/*
 * Robolectric tests that drive MainActivity through the photo features: loading from the gallery
 * or camera, refusing on a denied permission or a cancelled picker, switching the print template,
 * moving the photo by touch and toggling the overlay. LoadedPhoto builds a started or photo-loaded
 * activity for most tests. The static touch helper builds multi-pointer MotionEvents and
 * dispatches them to a view, and SECOND_DOWN is the action code for a second finger. The template
 * test reads the chosen template back from the static AppUtils.printSpec, which the spinner
 * selection updates.
 */
package de.seltelin.passportphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class PhotoInTest {
    @Test
    public void aPickedImageShowsInTheCanvas() throws InterruptedException {
        MainActivity activity = LoadedPhoto.pickFromGallery();
        assertNotNull(activity.smallBitmap);
        // The canvas is expected to show fullBitmap, not smallBitmap.
        assertEquals(activity.fullBitmap, ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap());
    }

    @Test
    public void aDeniedPermissionOrACancelledPickerLoadsNothing() {
        MainActivity activity = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onClickOpenImage(null);
        // Without the permission granted, opening an image first shows a dialog instead of the
        // picker.
        assertEquals(true, org.robolectric.shadows.ShadowAlertDialog.getLatestDialog().isShowing());
        activity.onRequestPermissionsResult(1, new String[] {"android.permission.READ_MEDIA_IMAGES"},
                new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        // Idling the main looper runs any work the denial posted before the test checks what was
        // started.
        ShadowLooper.idleMainLooper();
        // Drains every activity started for a result and checks that none of them is a GET_CONTENT
        // picker request.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        }

        // Once the permission is granted on the application, the second click is expected to start
        // the picker at once.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        activity.onClickOpenImage(null);
        ShadowLooper.idleMainLooper();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        // A cancelled result with null data must leave smallBitmap unset.
        assertEquals(null, activity.smallBitmap);
    }

    @Test
    public void aCameraPhotoShowsInTheCanvas() throws Exception {
        MainActivity activity = LoadedPhoto.start();
        activity.onClickCamera(null);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The test plays the camera app's part by writing JPEG bytes to currentImagePath, the file
        // the activity later reads.
        try (FileOutputStream out = new FileOutputStream(activity.currentImagePath)) {
            out.write(LoadedPhoto.photo(Bitmap.CompressFormat.JPEG));
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // The captured photo loads asynchronously, so the test polls until smallBitmap is set.
        LoadedPhoto.await(() -> activity.smallBitmap != null);
        assertEquals(300, activity.fullBitmap.getWidth());
        assertEquals(activity.fullBitmap, ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap());
    }

    @Test
    public void anotherTemplateChangesTheCanvasSize() {
        MainActivity activity = LoadedPhoto.start();
        Spinner spinner = activity.findViewById(R.id.background_spinner);
        int before = activity.photoCanvas.getLayoutParams().width;
        // usa stays 0, the first entry, if no template is named USA, and the last matching entry
        // wins.
        int usa = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((PhotoTemplate) spinner.getItemAtPosition(i)).getName().equals("USA")) usa = i;
        }
        spinner.setSelection(usa);
        // Idling delivers the spinner's selection callback, which updates AppUtils.printSpec and
        // the canvas layout width.
        ShadowLooper.idleMainLooper();
        assertEquals("USA", AppUtils.printSpec.getName());
        assertNotEquals(before, activity.photoCanvas.getLayoutParams().width);
    }

    private static void touch(MainActivity activity, int action, float... xy) {
        touch(activity.photoView, action, xy);
    }

    /** Sends one touch event with a pointer at each (x, y) pair. */
    static void touch(View view, int action, float... xy) {
        // Pointer count is half the array length, so an odd trailing value is ignored; pointer ids
        // run 0, 1, … in array order.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down and event time are both now; meta state, buttons, device, edge flags, source and
        // flags are 0, with x and y precision 1.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * ACTION_POINTER_DOWN (5) ORed with pointer index 1 shifted by ACTION_POINTER_INDEX_SHIFT (8)
     * gives 261, meaning the pointer at index 1 went down.
     */
    static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    @Test
    public void dragPinchAndTurnChangeThePhotoMatrix() throws InterruptedException {
        MainActivity activity = LoadedPhoto.pickFromGallery();
        float[] before = new float[9], after = new float[9];
        activity.imageMatrix.getValues(before);
        touch(activity, MotionEvent.ACTION_DOWN, 100, 100);
        touch(activity, MotionEvent.ACTION_MOVE, 120, 100);
        touch(activity, MotionEvent.ACTION_MOVE, 150, 130);
        touch(activity, MotionEvent.ACTION_UP, 150, 130);
        activity.imageMatrix.getValues(after);
        // The asserts expect a shift of 30 in both x and y, the step from (120, 100) to (150,
        // 130), so the first move's 20 px in x does not move the photo.
        assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] + 30, after[Matrix.MTRANS_Y], 0.01f);
        // Three quick taps centre the photo again.
        for (int i = 0; i < 3; i++) {
            touch(activity, MotionEvent.ACTION_DOWN, 100, 100);
            touch(activity, MotionEvent.ACTION_UP, 100, 100);
        }
        activity.imageMatrix.getValues(after);
        // The centring check allows 1 px of tolerance.
        assertEquals(before[Matrix.MTRANS_X], after[Matrix.MTRANS_X], 1f);
        assertEquals(before[Matrix.MTRANS_Y], after[Matrix.MTRANS_Y], 1f);

        float scale = unnamed.PurchaseManager.getScale(activity.imageMatrix);
        touch(activity, MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger lands 100 px from the first at (100, 100); moving it to (300, 100)
        // makes the gap 200 px, so the scale is expected to double.
        touch(activity, SECOND_DOWN, 100, 100, 200, 100);
        touch(activity, MotionEvent.ACTION_MOVE, 100, 100, 300, 100);
        assertEquals(scale * 2, unnamed.PurchaseManager.getScale(activity.imageMatrix), 0.01f);

        float rotation = unnamed.PurchaseManager.getRotation(activity.imageMatrix);
        // The second finger stays 200 px from the first, so the scale holds, and sits at 30° and
        // then at 60°; the test expects a 30° turn in all, within 0.5°.
        touch(activity, MotionEvent.ACTION_MOVE, 100, 100, 100 + 200 * (float) Math.cos(Math.PI / 6), 100 + 200 * (float) Math.sin(Math.PI / 6));
        touch(activity, MotionEvent.ACTION_MOVE, 100, 100, 100 + 200 * (float) Math.cos(Math.PI / 3), 100 + 200 * (float) Math.sin(Math.PI / 3));
        assertEquals(30, Math.abs(unnamed.PurchaseManager.getRotation(activity.imageMatrix) - rotation), 0.5f);
    }

    @Test
    public void theTogglesChangeWhatTheOverlayShows() throws InterruptedException {
        MainActivity activity = LoadedPhoto.pickFromGallery();
        assertEquals(View.VISIBLE, activity.templateView.getVisibility());
        Bitmap withInfo = ((BitmapDrawable) activity.templateView.getDrawable()).getBitmap();
        activity.onClickTemplateInfo(null);
        // An alpha of 0.3 marks the info toggle as off, and the overlay is redrawn into a
        // different bitmap.
        assertEquals(0.3f, activity.templateInfoButton.getAlpha(), 0f);
        assertNotSame(withInfo, ((BitmapDrawable) activity.templateView.getDrawable()).getBitmap());
        activity.onClickTemplate(null);
        // Hiding the template overlay also removes the info button from the layout.
        assertEquals(View.INVISIBLE, activity.templateView.getVisibility());
        assertEquals(View.GONE, activity.templateInfoButton.getVisibility());
    }
}
