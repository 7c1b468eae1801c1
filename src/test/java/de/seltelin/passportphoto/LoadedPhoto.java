/*
 * Test helpers shared by the MainActivity tests. start launches the activity after clearing
 * FileProvider's static root cache and granting media and camera permissions. photo encodes a
 * flat-coloured 300×400 bitmap, and await polls a condition while pumping the main looper.
 * pickFromGallery chains these: it answers the gallery intent with a content URI that serves the
 * encoded photo, then waits for the activity's smallBitmap.
 */
package de.seltelin.passportphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: starts MainActivity and picks a photo through its gallery button. */
final class LoadedPhoto {
    static MainActivity start() {
        // FileProvider keeps its roots in a static map; each test has new directories.
        try {
            // Reaches FileProvider's private sCache by reflection; if the field is missing, the
            // test fails with an AssertionError.
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the permissions granted up front, picking and capture go on without a permission
        // prompt.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA");
        // Runs the startup work that the activity posted to the main looper.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static byte[] photo(Bitmap.CompressFormat format) {
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        // This flat colour, 200/150/120, is what the output tests look for.
        photo.eraseColor(Color.rgb(200, 150, 120));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so a PNG keeps the colour exact; quality 100 matters only for JPEG.
        photo.compress(format, 100, out);
        return out.toByteArray();
    }

    /** Runs the main looper while background work goes on, until done holds (at most 15 s). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 750 rounds of 20 ms, which is 15 s; the sleep gives background threads time
        // before the looper runs their posted results.
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // A timeout fails here instead of returning as if the condition held.
        assertTrue(done.getAsBoolean());
    }

    static MainActivity pickFromGallery() throws InterruptedException {
        MainActivity activity = start();
        activity.onClickOpenImage(null);
        ShadowLooper.idleMainLooper();
        ShadowActivity shadow = shadowOf(activity);
        // The gallery intent the activity started for a result, which is answered below.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri uri = Uri.parse("content://media/picked/1");
        // Registered before the result is delivered, so the activity reads these PNG bytes when it
        // opens the URI.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo(Bitmap.CompressFormat.PNG)));
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        await(() -> activity.smallBitmap != null);
        return activity;
    }
}
