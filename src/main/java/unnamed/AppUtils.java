/*
 * Static app helpers that the activities, views and tasks share: the application context, the shared
 * preferences, the chosen template, the bitmap handed to the output fragment, and image and dialog
 * helpers. Most members hand on to PassportHelper.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.print.PrintAttributes;

import de.seltelin.passportphoto.PassportHelper;
import de.seltelin.passportphoto.PhotoTemplate;

import java.io.File;

public class AppUtils {
    public static final AppUtils instance = new AppUtils();
    public static Context appContext;
    public static Context context;
    /** Template chosen in the spinner. */
    public static PhotoTemplate printSpec;
    /** Template of the photo in currentPhoto, copied from printSpec by update(). */
    public static PhotoTemplate documentSpec;
    /** Rendered photo handed to the output fragment. */
    public static Bitmap bitmap;
    public static Bitmap currentPhoto;

    public static void initialize() {
        context = appContext;
        PassportHelper.setContext(context);
    }

    public static boolean isProVersion() { return PassportHelper.removeAdsPurchased; }
    public static boolean isAdFree() { return PassportHelper.removeAdsPurchased; }
    public static boolean hasRemovedAds() { return PassportHelper.removeAdsPurchased; }
    public static boolean isAdsRemoved() { return PassportHelper.removeAdsPurchased; }

    public static boolean getBoolean(String key, boolean def) { return PassportHelper.getBooleanPreference(key, def); }
    public static boolean getBooleanPreference(String key, boolean def) { return getBoolean(key, def); }
    public static boolean getBooleanSetting(String key, boolean def) { return getBoolean(key, def); }
    public static boolean getBooleanPref(String key, boolean def) { return getBoolean(key, def); }
    public static boolean isPurchased(String key, boolean def) { return getBoolean(key, def); }
    public static void putBoolean(String key, boolean value) { PassportHelper.putBooleanPreference(key, value); }

    public static int getInt(int def, String key) { return PassportHelper.getIntPreference(key, def); }
    public static void putInt(int value, String key) { PassportHelper.putIntPreference(key, value); }

    /** Capture mode switch of the settings screen. */
    public static boolean isCaptureModeEnabled() { return getBoolean("CaptureMode", false); }
    /** Print size correction of the settings screen, in percent from -10 to 10. */
    public static double getPreCheckOffset() { return PassportHelper.getPrintCorrection(); }

    /** 1 metric, 2 imperial: the unit's ordinal plus one, as SettingsActivity numbers them. */
    public static int getUnitSystem() { return PassportHelper.getMeasuringUnit().ordinal() + 1; }
    public static boolean isBorderEnabled() { return PassportHelper.shouldDrawBorder(); }
    public static int dpToPx(int dp) { return PassportHelper.dpToPx(dp); }
    public static float getScale(Matrix m) { return PassportHelper.getMatrixScale(m); }
    public static float getRotation(Matrix m) { return PassportHelper.getRotationAngle(m); }
    public static String formatNumber(double d) { return PassportHelper.formatNumber(d); }
    public static boolean checkPermission(Context ctx, int requestCode, boolean request) {
        return PassportHelper.checkStoragePermission(ctx, requestCode, request);
    }
    public static boolean checkCameraPermission(Context ctx) { return PassportHelper.checkCameraPermission(ctx); }
    public static PrintAttributes getPrintAttributes() { return PassportHelper.buildPrintAttributes(); }
    public static void showMessage(Context ctx, String title, String message) { PassportHelper.showMessageDialog(ctx, title, message); }
    public static void showError(Context ctx, Exception e) { PassportHelper.showErrorDialog(ctx, e); }
    public static void clearTempFiles() { PassportHelper.clearShareDirectory(); }
    public static String getImagePath(Context ctx, Intent intent) { return PassportHelper.getPathFromUri(ctx, intent.getData()); }
    public static Bitmap loadBitmap(String path, Uri uri, int maxSize) { return PassportHelper.decodeScaledBitmap(path, maxSize); }
    public static int readDensity(File file, int def) { return PassportHelper.readDpi(file, def); }

    public static void cleanup() { PassportHelper.runGarbageCollection(); }

    public static void setBitmap(Bitmap b) { bitmap = b; }
    public static void update() { currentPhoto = bitmap; documentSpec = printSpec; }
    /** Drops the rendered photo; currentPhoto stays, as the output fragment draws from it. */
    public static void recycleBitmaps() { bitmap = null; }

    /** Scales so that the longer side is at most max; a smaller bitmap is returned as it is. */
    public static Bitmap scaleToMax(Bitmap b, int max, boolean filter) {
        int longer = Math.max(b.getWidth(), b.getHeight());
        if (longer <= max) return b;
        return Bitmap.createScaledBitmap(b, Math.max(1, b.getWidth() * max / longer), Math.max(1, b.getHeight() * max / longer), filter);
    }
    public static Bitmap scaleBitmap(Bitmap b, int width, int height) { return PassportHelper.scaleBitmap(b, width, height); }
    public static Bitmap cropBitmap(Bitmap b, int width, int height, int x, int y) { return Bitmap.createBitmap(b, x, y, width, height); }
    public static Bitmap rotateBitmap(Bitmap b, float angle) { return PassportHelper.rotateBitmap(b, angle); }

    /**
     * Background of the given size: type 0 to 125 is the picker's background image of that index
     * (drawable background_thumbnail_NNN) stretched over it, 126 the colour stored as
     * BackgroundColor.
     */
    public static Bitmap createBackgroundBitmap(double width, double height, int type, boolean filter) {
        Bitmap result = Bitmap.createBitmap(Math.max(1, (int) Math.round(width)), Math.max(1, (int) Math.round(height)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(getInt(-28502, "BackgroundColor"));
        if (type >= 0 && type < 126) {
            int id = appContext.getResources().getIdentifier(String.format(java.util.Locale.US, "background_thumbnail_%03d", type), "drawable", appContext.getPackageName());
            Bitmap image = id == 0 ? null : android.graphics.BitmapFactory.decodeResource(appContext.getResources(), id);
            if (image != null) {
                canvas.drawBitmap(image, null, new android.graphics.Rect(0, 0, result.getWidth(), result.getHeight()),
                        new android.graphics.Paint(filter ? android.graphics.Paint.FILTER_BITMAP_FLAG : 0));
            }
        }
        return result;
    }
}
