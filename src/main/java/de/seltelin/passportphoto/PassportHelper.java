/*
 * Central static helper for the passport photo app. It keeps one application Context, set through
 * setContext, and nearly every method reads it, so setContext must run before anything else is
 * called. Image methods decode, scale, rotate, frame and gray bitmaps. saveBitmapWithDpi writes a
 * JPEG and stamps its DPI in several places, and readDpi reads it back through a chain of
 * fallbacks. processPurchases rebuilds the two static unlock flags from billing results and
 * broadcasts a state notification after each purchase it handles. Preference accessors all share
 * one SharedPreferences file and turn failures into fixed fallbacks, and the remaining methods
 * start the ad SDKs on background threads and check permissions per API level.
 */
package de.seltelin.passportphoto;

import android.media.ExifInterface;

import it.sephiroth.android.library.exif2.Rational;
import security.BillingSignatureVerifier;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AcknowledgePurchaseParams;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.print.PrintAttributes;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class PassportHelper {

    static Bitmap cachedBitmap;
    /**
     * writeExifData reads widthMm and heightMm from this, so it must be set before a photo is
     * saved. If it is null, the format call throws inside writeExifData's try block, and none of
     * that method's attributes are written.
     */
    public static PhotoTemplate printSize;
    /**
     * Zero means the heap limit has not been read yet, so getMaxMemoryMb fills this in on its
     * first call.
     */
    private static long cachedMaxMemory;
    /**
     * Both unlock flags start as true, but processPurchases resets them to false before it grants
     * anything, so only its results count once it has run.
     */
    public static Boolean removeAdsPurchased = true;
    public static Boolean colorUnlocked = true;
    /**
     * Created lazily by rollRandomChance on first use.
     */
    private static Random random;
    /**
     * A Handler built without a Looper binds to the looper of the thread that first initializes
     * this class; runGarbageCollection posts its work here.
     */
    private static Handler handler = new Handler();
    /**
     * Set only inside the SDK completion callbacks on background threads. A second init call made
     * before a callback has fired therefore starts initialization again.
     */
    static Boolean adsInitialized = false;
    static Boolean applovinInitialized = false;

    public static Context context;

    public static String getAppName() {
        return getStringById(R.string.app_name);
    }

    public static String getStringById(int id){
        return context.getString(id);
    }

    /**
     * Turns a display name into a resource key by replacing spaces with underscores, so "photo
     * size" is looked up as "photo_size". When no string resource matches, the underscored key
     * comes back rather than the original text. With no context, the name is returned untouched.
     * Any lookup exception is swallowed and the current value is returned.
     */
    static String resolveStringResource(String name) {
        try {
            if (context != null) {
                name = name.replace(" ", "_");
                String packageName = context.getPackageName();
                int resId = context.getResources().getIdentifier(name, "string", packageName);
                if (resId != 0) {
                    name = context.getString(resId);
                }
            }
        } catch (Exception e) {
        }
        return name;
    }

    /**
     * Returns "" only when the file cannot be read. When the file has no maker note,
     * ExifInterface.getAttribute gives null, and readDpi relies on that null throwing so it moves
     * on to its file-name fallback.
     */
    private static String readMakerNote(String filename) {
        String makerNote = "";
        try {
            ExifInterface edit = new ExifInterface(filename);
            makerNote = edit.getAttribute("MakerNote");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return makerNote;
    }

    static int getMaxMemoryMb(){
        if(cachedMaxMemory == 0) {
            // Converts bytes to whole megabytes with integer division, so a 268435456-byte limit
            // gives 256.
            long mm = Runtime.getRuntime().maxMemory() / 1024 / 1024;
            cachedMaxMemory = mm;
            Log.v("getMaxMemory", "maxMemory:" + Long.toString(mm));
        }
        return (int)cachedMaxMemory;
    }

    /**
     * Returns null when no context has been set, so callers must check before reading fields.
     */
    static DisplayMetrics getDisplayMetrics2(){
        DisplayMetrics metrics = null;
        if (context != null) {
            metrics = context.getResources().getDisplayMetrics();
        }
        return metrics;
    }

    /**
     * Copies the content behind the URI into the shared temp picture file and returns the path of
     * that copy, not a path to the original. It tests the authority, not the scheme, so a URI
     * without an authority returns null without being read. I/O failures also give null, and the
     * input stream is always closed in the finally block.
     */
    public static String getPathFromUri(Context context, Uri contentUri) {
        String path = null;
        String scheme = contentUri.getAuthority();
        if (scheme != null) {
            InputStream inputStream = null;
            try {
                ContentResolver contentResolver = context.getContentResolver();
                inputStream = contentResolver.openInputStream(contentUri);
                path = copyStreamToTempFile(inputStream).getPath();
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    /**
     * Each call goes through getTempDirectory, which deletes and recreates the Temp folder. Every
     * new temp picture therefore starts in an empty directory.
     */
    private static File getTempPictureFile() {
        return new File(getTempDirectory(), "tempPicture.jpg");
    }

    /**
     * Maps the stored slider value to a correction of -10 to +10, at one unit per five steps. The
     * default 50 gives 0, 60 gives 2 and 0 gives -10. getIntPreference returns 0 when it fails, so
     * a failed read yields -10, not the neutral 0.
     */
    public static float getPrintCorrection() {
        int printCorrection = 50;
        try {
            printCorrection = getIntPreference("PrintCorrection", printCorrection);
        } catch (Exception e) {
            Log.d("e", "e:" + e);
        }
        return (float)printCorrection / 5 - 10;
    }

    /**
     * Overwrites tempPicture.jpg in 8 KB chunks and returns null when given no stream. The caller
     * owns the input stream and closes it; only the output stream is closed here.
     */
    private static File copyStreamToTempFile(InputStream inputStream) throws IOException {
        File tempFile = null;
        if (inputStream != null) {
            int bytesRead;
            byte[] buffer = new byte[8192];
            tempFile = getTempPictureFile();
            OutputStream output = new FileOutputStream(tempFile);
            try {
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
                output.flush();
            } finally {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return tempFile;
    }

    static boolean rollRandomChance(){
        if (random == null) {
            random = new Random();
        }
        // nextInt(4) gives 0 to 3, so this returns false one time in four and true three times in
        // four.
        if( random.nextInt(4) == 0 ){
            Log.d("Random", "NO ----");
            return false;
        } else {
            Log.d("Random", "YES ++++");
            return true;
        }
    }

    /**
     * For a matrix rotated by an angle, scaleX is cos and skewX is -sin, so atan2 gives the
     * negative angle and the sign is flipped back. With postRotate(30), skewX is -0.5 and scaleX
     * is about 0.866, so atan2 gives -30 and the method returns 30. The result is rounded to whole
     * degrees in the range -180 to 180.
     */
    public static float getRotationAngle(Matrix m) {
        float[] values = new float[9];
        m.getValues(values);
        float scaleX = values[Matrix.MSCALE_X];
        float skewX = values[Matrix.MSKEW_X];
        double rad = Math.atan2(skewX, scaleX);
        rad = rad * (180.0 / Math.PI);
        return Math.round(rad) * -1;
    }

    /**
     * Rebuilds print settings from preferences. PrintAttributes.MediaSize throws on an empty id or
     * label or on a non-positive size, so with nothing stored the inner catch leaves the media
     * size unset. A stored colour mode of 0 matches neither constant and is left unset too. Only a
     * failure in build itself returns null.
     */
    public static PrintAttributes buildPrintAttributes() {
        PrintAttributes attributes = null;
        try {
            PrintAttributes.MediaSize mediaSize = null;
            try {
                String id = getStringPreference("MediaSize_ID", "");
                String label = getStringPreference("MediaSize_Label", "");
                int widthMils = getIntPreference("MediaSize_WidthMils", 0);
                int heightMils = getIntPreference("MediaSize_HeightMils", 0);
                mediaSize = new PrintAttributes.MediaSize(id, label, widthMils, heightMils);
            } catch (Exception e) {
                Log.d("e", "e:" + e);
            }
            PrintAttributes.Builder builder = new PrintAttributes.Builder();
            if (mediaSize != null) {
                builder.setMediaSize(mediaSize);
            }
            try {
                int colorMode = getIntPreference("MediaSize_ColorMode", 0);
                if (colorMode == PrintAttributes.COLOR_MODE_COLOR) {
                    builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR);
                } else if (colorMode == PrintAttributes.COLOR_MODE_MONOCHROME) {
                    builder.setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME);
                }
            } catch (Exception e) {
                Log.d("e", "e:" + e);
            }
            attributes = builder.build();
        } catch (Exception e) {

        }
        return attributes;
    }

    /**
     * For a uniform scale s combined with rotation, scaleX is s·cos and skewY is s·sin, so the
     * square root gives s whatever the angle. A scale of 2 rotated 90° has scaleX 0 and skewY 2,
     * so the result is 2. Skewed or non-uniform matrices give only the length of the first column.
     */
    public static float getMatrixScale(Matrix m) {
        float[] values = new float[9];
        m.getValues(values);
        float scaleX = values[Matrix.MSCALE_X];
        float skewY = values[Matrix.MSKEW_Y];
        float scale = (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
        return scale;
    }

    /**
     * Any failure, such as a null context, returns false instead of defValue, so a default of true
     * is lost in that case.
     */
    public static boolean getBooleanPreference(String key, boolean defValue) {
        try {
            SharedPreferences sharedPref = context.getSharedPreferences("de.seltelin.passportphoto.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
            return sharedPref.getBoolean(key, defValue);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Any failure returns 0 rather than defValue.
     */
    public static int getIntPreference(String key, int defValue) {
        try {
            SharedPreferences sharedPref = context.getSharedPreferences("de.seltelin.passportphoto.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
            return sharedPref.getInt(key, defValue);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Unlike the boolean and int readers, this one falls back to defValue on failure.
     */
    private static String getStringPreference(String key, String defValue) {
        try {
            SharedPreferences sharedPref = context.getSharedPreferences("de.seltelin.passportphoto.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
            return sharedPref.getString(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Returns null when the file has no user comment and "" when the file cannot be read.
     */
    static String readUserComment(String filename) {
        String comment = "";
        try {
            ExifInterface edit = new ExifInterface(filename);
            comment = edit.getAttribute("UserComment");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return comment;
    }

    /**
     * Consent is checked on a worker thread, and the Mobile Ads SDK is started only if the consent
     * state allows ad requests. When it does not, the flag stays false, so a later call checks
     * again.
     */
    public static void initAds(){
        if(!adsInitialized) {

            Thread thread = new Thread(() -> {
                ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
                if (consentInformation.canRequestAds()) {
                    MobileAds.initialize(context, initializationStatus -> {
                        adsInitialized = true;
                    });
                }
            });
            thread.start();

        }
    }

    public static void initAppLovin(){

        // See if we've already done our initialization
        if( !applovinInitialized ) {

            // Initialize the SDK on a background thread
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute( new Runnable()
            {
                @Override
                public void run()
                {
                    // The do-not-sell setting is applied before initialize so that the SDK starts
                    // with it already in place.
                    AppLovinPrivacySettings.setDoNotSell( true, context );

                    // Create the initialization configuration
                    AppLovinSdkInitializationConfiguration initConfig =
                            AppLovinSdkInitializationConfiguration.builder(
                                            "YOUR_APPLOVIN_SDK_KEY",
                                            context )
                                    .setMediationProvider( "admob" )
                                    .build();

                    // Initialize the AppLovin SDK
                    AppLovinSdk.getInstance( context ).initialize( initConfig, new AppLovinSdk.SdkInitializationListener()
                    {
                        @Override
                        public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
                        {
                            // AppLovin SDK is initialized
                            applovinInitialized = true;
                        }
                    } );
                }
            } );
            // The thread ends once the task has run.
            executor.shutdown();
        }
    }

    /**
     * True only when the consent SDK reports that a privacy options entry point is required.
     */
    public static boolean isPrivacyOptionsRequired(Context context) {
        return UserMessagingPlatform.getConsentInformation(context).getPrivacyOptionsRequirementStatus() ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public static int pxToDp(int px) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Divides by the physical horizontal dpi over 160, not by the logical density. With xdpi
        // 320, 100 px gives 100 / 2 = 50.
        int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }

    static String stripExtension(final String path) {
        String non_extension = path;
        // The test is > 0, not >= 0, so a name that starts with its only dot, such as ".nomedia",
        // stays whole; "a.b.jpg" becomes "a.b".
        if (path.indexOf(".") > 0) {
            non_extension = path.substring(0, path.lastIndexOf("."));
        }
        return non_extension;
    }

    /**
     * Stretches the whole source into the target size with bitmap filtering and does not keep the
     * aspect ratio. It always returns a new ARGB_8888 bitmap and leaves the input unchanged.
     */
    public static Bitmap scaleBitmap(Bitmap inputBitmap, int scaledWidth, int scaledHeight){
        Bitmap outBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
        Canvas c = new Canvas(outBitmap);
        Rect srcRect = new Rect(0, 0, inputBitmap.getWidth(), inputBitmap.getHeight());
        RectF targetRect = new RectF(0, 0, scaledWidth, scaledHeight);
        c.drawBitmap(inputBitmap, srcRect, targetRect, p);
        return outBitmap;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float angle){
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The filter flag smooths the rotated pixels. The output bounds grow to fit the rotated
        // image, so a 90° turn swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
    }

    static float roundToThousandths(double d) {
        // 1.23456 becomes 1234.56, rounds to 1235, and divides back to 1.235.
        float rounded = (float) (Math.round(d * 1000) / 1000.0);
        return rounded;
    }

    static float roundToHundredths(double d) {
        // 2.346 becomes 234.6, rounds to 235, and divides back to 2.35.
        float rounded = (float) (Math.round(d * 100) / 100.0);
        return rounded;
    }

    /**
     * Writes the DPI three ways: the JFIF header on the raw bytes before anything is written, then
     * EXIF attributes through writeExifData, then X/Y resolution entries through the EXIF library's ExifInterface.
     * The header patch must come first because its fixed offsets assume no EXIF segment has been
     * inserted yet. Failures in the two EXIF steps are swallowed, so the file always keeps at
     * least the header DPI.
     */
    public static void saveBitmapWithDpi(Bitmap bitmap, File f, int dpi) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 98 keeps compression loss small for print. writeJpegDpi edits fixed offsets, so
        // it relies on the encoder output starting with a JFIF APP0 segment.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 98, baos);
        byte[] b = baos.toByteArray();

        // patch the header
        writeJpegDpi(b, dpi);

        // A write failure here throws IOException to the caller, and the EXIF steps below never
        // run.
        FileOutputStream fos = new FileOutputStream(f);
        fos.write(b);
        fos.close();

        try {
            writeExifData(f, dpi);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Writing EXIF
        try{
            it.sephiroth.android.library.exif2.ExifInterface exif = new it.sephiroth.android.library.exif2.ExifInterface();

            // Reading is allowed to fail on any Throwable, so a file whose EXIF cannot be parsed
            // still gets fresh resolution tags built below.
            try{
                exif.readExif(f.getAbsolutePath(), it.sephiroth.android.library.exif2.ExifInterface.Options.OPTION_ALL);
            }  catch (java.lang.Throwable e)
            {
                Log.d("t", "t:" + e);
            }
            // buildTag creates a missing tag, while setTagValue changes one that already exists;
            // each axis gets the rational dpi/1.
            if(exif.getTag(it.sephiroth.android.library.exif2.ExifInterface.TAG_X_RESOLUTION) == null) exif
                    .setTag(exif.buildTag(it.sephiroth.android.library.exif2.ExifInterface.TAG_X_RESOLUTION,
                            new Rational(dpi, 1)));
            else exif.setTagValue(it.sephiroth.android.library.exif2.ExifInterface.TAG_X_RESOLUTION,
                    new Rational(dpi, 1));
            if(exif.getTag(it.sephiroth.android.library.exif2.ExifInterface.TAG_Y_RESOLUTION) == null) exif
                    .setTag(exif.buildTag(it.sephiroth.android.library.exif2.ExifInterface.TAG_Y_RESOLUTION,
                            new Rational(dpi, 1)));
            else exif.setTagValue(it.sephiroth.android.library.exif2.ExifInterface.TAG_Y_RESOLUTION,
                    new Rational(dpi, 1));

            // Rewrites the file with the merged tags. Any failure here or in the tag building is
            // swallowed, and the earlier DPI marks stay in place.
            exif.writeExif(f.getAbsolutePath());
        }  catch (Exception e)
        {

        }
    }

    public static void sendNotification(String message, int value) {
        Intent intent = new Intent("VSNotificationCenter");
        // Limiting the broadcast to this app's own package keeps other apps from receiving it.
        // Receivers read the "message" and "value" extras.
        intent.setPackage(context.getPackageName());
        intent.putExtra("message", message);
        intent.putExtra("value", value);
        context.sendBroadcast(intent);
    }

    public static void setContext(Context applicationContext) {
        context = applicationContext;
    }

    /**
     * Both dimensions grow by twice the border. A 100×200 bitmap with border 10 becomes 120×220,
     * with the image drawn at offset 10,10 over the fill colour.
     */
    static Bitmap addBorder(Bitmap bmp, int color, int border) {
        int newWidth = bmp.getWidth() + border * 2;
        int newHeight = bmp.getHeight() + border * 2;
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        canvas.drawColor(color);
        canvas.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                new RectF(border, border, bmp.getWidth() + border, bmp.getHeight() + border),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return dest;
    }

    /**
     * Standard JFIF layout: bytes 0–1 are SOI, 2–3 the APP0 marker, 4–5 its length, 6–10 the
     * identifier, 11–12 the version, then units at 13 and densities from 14. Each density is
     * big-endian, so 300 (0x012C) is stored as 0x01 and 0x2C. Values above 65535 keep only their
     * low 16 bits.
     */
    private static void writeJpegDpi(byte[] out, int dpi) {
        // 0xffd8, APP0, marker byte
        // 13: density units 1 = dots/inch
        out[13] = 1;

        // 14-15 horizontal density
        out[14] = (byte) (dpi >> 8);
        out[15] = (byte) (dpi & 0xFF);

        // 16-17 vertical density
        out[16] = (byte) (dpi >> 8);
        out[17] = (byte) (dpi & 0xFF);
    }

    /**
     * The stored value is used as an index into values(), which works because each value equals
     * its position (CM 0, INCH 1). An out-of-range index throws and is caught, so it falls back to
     * CM. A failed preference read gives 0, which is also CM.
     */
    public static MeasuringUnit getMeasuringUnit() {
        try {
            int index = getIntPreference("MeasuringUnit", 0);
            return MeasuringUnit.values()[index];
        } catch (Exception e) {
            return MeasuringUnit.CM;
        }
    }

    static void saveDrawBorder(boolean drawBorder) {
        try {
            putBooleanPreference("DrawBorder", drawBorder);
        } catch (Exception e) {
            Log.d("e", "e:" + e);
        }
    }

    static void saveMeasuringUnit(MeasuringUnit unit) {
        // Stores getValue(), which getMeasuringUnit later reads back as an index.
        putIntPreference("MeasuringUnit", unit.getValue());
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk asynchronously, so a read
     * straight after this sees the new value.
     */
    public static void putBooleanPreference(String key, boolean value) {
        try {
            SharedPreferences sharedPref = context.getSharedPreferences("de.seltelin.passportphoto.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean(key, value);
            editor.apply();
        } catch (Exception e) {
            Log.d("e", "e:" + e);
        }
    }

    public enum MeasuringUnit {
        CM(0),
        INCH(1);

        private int value;

        private MeasuringUnit(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns null for any value that has no matching constant, so callers must check for it.
         */
        public static MeasuringUnit fromValue(int value) {
            for (MeasuringUnit b : MeasuringUnit.values()) {
                if (b.getValue() == value) {
                    return b;
                }
            }
            return null;
        }
    }

    /**
     * Both flags are cleared first, so a product stays locked unless a verified, purchased entry
     * for it is found. An empty list leaves both locked and sends no notification. Only the first
     * product ID of each purchase is checked. Unacknowledged purchases are granted later, in the
     * acknowledgement callback, not before this method returns. Any exception, such as a
     * non-Purchase element or an empty product list, locks both products and sends one
     * notification.
     */
    public static void processPurchases(List purchases, BillingClient client) {
        try {
            colorUnlocked = false;
            removeAdsPurchased = false;
            for(Object p : purchases)
            {
                Purchase purchase = (Purchase)p;
                String sku = (String) purchase.getProducts().get(0);
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // A failed signature check keeps that product locked and skips the rest of the
                    // loop body with continue.
                    if (!verifyPurchaseSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                        // Invalid purchase
                        Log.d("checkIapState", "Error : Invalid Purchase");
                        if ("de.seltelin.biometricpassportphoto.removeads".equals(sku)) {
                            PassportHelper.removeAdsPurchased = false;
                        }
                        if ("de.seltelin.biometricpassportphoto.unlockcolor".equals(sku)) {
                            PassportHelper.colorUnlocked = false;
                        }
                        PassportHelper.sendNotification("VSCheckIapStateNotification", 0);
                        continue;
                    }
                    // else purchase is valid
                    if (!purchase.isAcknowledged()) {
                        // Acknowledge the purchase, then grant the item
                        AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult response) {
                                // A response code of 0 is BillingResponseCode.OK. This callback
                                // can run after processPurchases has returned, so the flag can
                                // change to true after the other notifications have already been
                                // sent.
                                if (response.getResponseCode() == 0) {
                                    // Purchase successful
                                    // Provide purchased item
                                    Log.d("checkIapState", "Item Purchased");
                                    if ("de.seltelin.biometricpassportphoto.removeads".equals(sku)) {
                                        PassportHelper.removeAdsPurchased = true;
                                    }
                                    if ("de.seltelin.biometricpassportphoto.unlockcolor".equals(sku)) {
                                        PassportHelper.colorUnlocked = true;
                                    }
                                    PassportHelper.sendNotification("VSCheckIapStateNotification", 0);
                                }
                            }
                        };
                        // The acknowledgement is tied to this purchase's token.
                        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                        client.acknowledgePurchase(params, listener);
                    } else {
                        // Purchase is successful
                        // Provide purchased item
                        Log.d("checkIapState", "Item is purchased and also acknowledged");
                        if ("de.seltelin.biometricpassportphoto.removeads".equals(sku)) {
                            PassportHelper.removeAdsPurchased = true;
                        }
                        if ("de.seltelin.biometricpassportphoto.unlockcolor".equals(sku)) {
                            PassportHelper.colorUnlocked = true;
                        }
                        PassportHelper.sendNotification("VSCheckIapStateNotification", 0);
                    }
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    // Purchase pending
                    Log.d("checkIapState", "Purchase is Pending");
                    if ("de.seltelin.biometricpassportphoto.removeads".equals(sku)) {
                        PassportHelper.removeAdsPurchased = false;
                    }
                    if ("de.seltelin.biometricpassportphoto.unlockcolor".equals(sku)) {
                        PassportHelper.colorUnlocked = false;
                    }
                    PassportHelper.sendNotification("VSCheckIapStateNotification", 0);
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                    // Fail : UNSPECIFIED_STATE
                    Log.d("checkIapState", "Purchase Status Unknown");
                    if ("de.seltelin.biometricpassportphoto.removeads".equals(sku)) {
                        PassportHelper.removeAdsPurchased = false;
                    }
                    if ("de.seltelin.biometricpassportphoto.unlockcolor".equals(sku)) {
                        PassportHelper.colorUnlocked = false;
                    }
                    PassportHelper.sendNotification("VSCheckIapStateNotification", 0);
                }
            }
        }catch (Exception e){
            colorUnlocked = false;
            removeAdsPurchased = false;
            PassportHelper.sendNotification("VSCheckIapStateNotification", 0);
        }
    }

    /**
     * Checks the purchase's original JSON against its signature using the public key embedded
     * below. An IOException from the verifier counts as an invalid signature.
     */
    private static boolean verifyPurchaseSignature(String signedData, String signature) {
        try {
            String publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
            return BillingSignatureVerifier.verify(publicKey, signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }

    public static void putIntPreference(String key, int value) {
        try {
            SharedPreferences sharedPref = context.getSharedPreferences("de.seltelin.passportphoto.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Exception e) {
            Log.d("e", "e:" + e);
        }
    }

    /**
     * Below API 23, permissions are granted at install time, so it returns true. Otherwise it
     * returns false while a request is in flight, and the result arrives in the Activity's
     * permission callback with request code 2. The context is cast to Activity, so it must be one.
     * An explanatory dialog is shown first when the system says a rationale is due.
     */
    public static boolean checkCameraPermission(Context context){
        if (Build.VERSION.SDK_INT >= 23) {
            int hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CAMERA)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setMessage(getStringById(R.string.request_camera_permission));
                    alertBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA},
                                    2);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 2);
                }
                return false;
            }
        }
        return true;
    }

    static void putStringPreference(String key, String value) {
        try {
            SharedPreferences sharedPref = context.getSharedPreferences("de.seltelin.passportphoto.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Exception e) {
            Log.d("e", "e:" + e);
        }
    }

    /**
     * Picks the permission by API level: READ_MEDIA_IMAGES from 33, READ_EXTERNAL_STORAGE from 30
     * to 32, WRITE_EXTERNAL_STORAGE from 23 to 29, and no check below 23. In the first two tiers,
     * request chooses between showing the explanatory dialog and asking directly; both paths still
     * ask. The lowest tier ignores request and uses the system rationale check instead. The
     * context must be an Activity.
     */
    public static boolean checkStoragePermission(Context context, int requestcode, boolean request){
        if(Build.VERSION.SDK_INT >= 33) {
            int hasPermission = ContextCompat.checkSelfPermission( context,
                    "android.permission.READ_MEDIA_IMAGES" );
            // An empty branch: permission is already granted, so control falls through to return
            // true.
            if ( hasPermission == PackageManager.PERMISSION_GRANTED ) {
            } else {
                if ( request ) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder( context );
                    alertBuilder.setCancelable( true );
                    alertBuilder.setMessage( getStringById(R.string.request_storage_permission));
                    alertBuilder.setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        public void onClick( DialogInterface dialog, int which )
                        {
                            ActivityCompat.requestPermissions( (Activity) context,
                                    new String[] { "android.permission.READ_MEDIA_IMAGES" },
                                    requestcode );
                        }
                    } );
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions( (Activity) context,
                            new String[] { "android.permission.READ_MEDIA_IMAGES" },
                            requestcode );
                }
                return false;
            }
        } else if(Build.VERSION.SDK_INT >= 30) {
            int hasPermission = ContextCompat.checkSelfPermission( context,
                    "android.permission.READ_EXTERNAL_STORAGE" );
            if ( hasPermission == PackageManager.PERMISSION_GRANTED ) {
            } else {
                if ( request ) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder( context );
                    alertBuilder.setCancelable( true );
                    alertBuilder.setMessage( getStringById(R.string.request_storage_permission));
                    alertBuilder.setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        public void onClick( DialogInterface dialog, int which )
                        {
                            ActivityCompat.requestPermissions( (Activity) context,
                                    new String[] { "android.permission.READ_EXTERNAL_STORAGE" },
                                    requestcode );
                        }
                    } );
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions( (Activity) context,
                            new String[] { "android.permission.READ_EXTERNAL_STORAGE" },
                            requestcode );
                }
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            int hasPermission = ContextCompat.checkSelfPermission( context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE );
            if ( hasPermission == PackageManager.PERMISSION_GRANTED ) {
            } else {
               if ( ActivityCompat.shouldShowRequestPermissionRationale( (Activity) context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE ) ) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder( context );
                    alertBuilder.setCancelable( true );
                    alertBuilder.setMessage( getStringById(R.string.request_storage_permission));
                   alertBuilder.setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        public void onClick( DialogInterface dialog, int which )
                        {
                            ActivityCompat.requestPermissions( (Activity) context,
                                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                    requestcode);
                        }
                    } );
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions( (Activity) context,
                            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                            requestcode);
                }
               return false;
            }
        }
        return true;
    }

    /**
     * Posting to the main looper lets background threads call this safely, because dialogs must be
     * shown on the UI thread. The context must be able to show a window, and failures to do so are
     * only logged.
     */
    public static void showErrorDialog(final Context context, final Exception error) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle(getStringById(R.string.show_error_title));
                    alertBuilder.setMessage(error.getLocalizedMessage());
                    alertBuilder.setNeutralButton(android.R.string.ok, null);
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } catch (Exception ee) {
                    Log.d("e", "e:" + ee);
                }
            }
        });
    }

    /**
     * Not recursive: a subdirectory that still has contents fails to delete and is only logged.
     * Media store rows are removed even for files that could not be deleted. If directory is not a
     * directory, listFiles returns null and the loop throws, which deleteDirectory catches.
     */
    private static void deleteDirectoryContents(File directory) {
        File[] files = directory.listFiles();
        for (File f : files) {
            if (!f.delete()) Log.d("cleanDir", "Can not delete file: " + f.getName());
            deleteMediaEntry(context.getContentResolver(), f);
        }
    }

    public static void showMessageDialog(Context context, String title, String message) {
        try {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
            alertBuilder.setCancelable(true);
            alertBuilder.setTitle(title);
            alertBuilder.setMessage(message);
            alertBuilder.setNeutralButton(android.R.string.ok, null);
            AlertDialog alert = alertBuilder.create();
            alert.show();
        } catch (Exception e) {
            Log.d("e", "e:" + e);
        }
    }

    /**
     * The return value is dropped; the call is made only for getShareDirectory's side effect of
     * emptying the folder.
     */
    public static void clearShareDirectory() {
        try {
            // getShareDirectory() empties and recreates the share directory
            getShareDirectory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts a comma as the decimal mark, so "1,5" parses as 1.5. Unparsable text gives 0, and so
     * does "1.000,5", which becomes "1.000.5".
     */
    static float parseFloatLocale(String number) {
        number = number.replace(',', '.');
        float result = 0.0f;
        try {
            result = Float.parseFloat(number);
        } catch (Exception ee) {

        }
        return result;
    }

    static Bitmap toGrayscale(Bitmap bmpOriginal)
    {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Copying the density keeps the gray bitmap at the same nominal DPI as the original.
        bmpGrayscale.setDensity(bmpOriginal.getDensity());

        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // A saturation of 0 collapses each pixel to its luminance while keeping alpha.
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }

    /**
     * Errors are logged, not thrown, so callers cannot tell whether the directory is gone.
     * getShareDirectory and getTempDirectory check exists afterwards for that reason.
     */
    private static void deleteDirectory(File directory) {
        try {
            if (directory.exists()) {
                deleteDirectoryContents(directory);
                if (!directory.delete())
                    Log.d("deleteDirectory", "Can not delete directory: " + directory.getName());
            }
        } catch (Exception e) {
            Log.d("e", "e:" + e);
        }
    }

    /**
     * Removes the file's media store rows in two passes. The first pass uses the stored context's
     * resolver on the images table with getPath. The second uses the passed resolver on the files
     * table, first with the canonical path and then, if no row matched and the paths differ, with
     * the absolute path. A path through a symbolic link is an example where the two paths differ.
     * Each pass swallows its own errors.
     */
    public static  void deleteMediaEntry(ContentResolver cr, File file){
        try {
            context.getContentResolver().delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.MediaColumns.DATA + "=?", new String[] { file.getPath() });

        } catch (Exception e){
            e.printStackTrace();
        }
        try{
            String p;
            try{
                p = file.getCanonicalPath();
            }catch ( IOException e ){
                p = file.getAbsolutePath();
            }
            Uri uri = MediaStore.Files.getContentUri("external");
            String selection = MediaStore.MediaColumns.DATA + "=?";
            String[] selectionArgs = new String[] {
                    p
            };
            int deletedRows = cr.delete(uri, selection, selectionArgs);
            if ( deletedRows == 0 ) {
                final String ap = file.getAbsolutePath();
                if ( !ap.equals(p) ) {
                    selectionArgs = new String[] {
                            ap
                    };
                    deletedRows = cr.delete(uri, selection, selectionArgs);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The default is true, but getBooleanPreference returns false on failure, so a missing context
     * turns borders off.
     */
    public static boolean shouldDrawBorder() {
        try {
            return getBooleanPreference("DrawBorder", true);
        } catch (Exception e) {
            Log.d("e", "e:" + e);
        }
        return true;
    }

    /**
     * Whole values print without decimals, so 35.0 gives "35". Others are rounded to hundredths,
     * so 35.456 gives "35.46". The cast truncates toward zero before the comparison.
     */
    public static String formatNumber(double d) {
        long l = (long)d;
        boolean diffsCount = (d == (double)l);
        String numberstr = diffsCount ? Long.toString(l) : Float.toString(roundToHundredths(d));
        return numberstr;
    }

    public static int dpToPx(int dp) {
        if (context != null) {
            Resources r = context.getResources();
            // Multiplies by the logical density and truncates, so 10 dp at density 2.625 gives 26
            // px. Without a context, the dp value is returned as it is.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
            return px;
        } else {
            return dp;
        }
    }

    public static void runGarbageCollection() {
        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        System.runFinalization();
                        Runtime.getRuntime().gc();
                        System.gc();
                    } catch ( Exception e ) {
                        Log.d( "e", "e:" + e );
                    }
                }
            };
            // The delay moves the collection onto the handler's looper after the current work. The
            // gc calls are only requests to the runtime.
            handler.postDelayed( runnable, 1 );
        } catch ( Exception e ) {
            Log.d( "e", "e:" + e );
        }
    }

    /**
     * Creation failure is only logged, so the returned directory may not exist; callers that write
     * into it must handle that.
     */
    public static File getPicturesDirectory(){
        File picturesDir = new File( getAppPicturesPath());
        if ( !picturesDir.exists() )
            if ( !picturesDir.mkdirs() ) Log.d( "Helper", "Can not create directory: " + picturesDir.getName() );
        return picturesDir;
    }

    private static String getAppPicturesPath(){
        String path;
        String externalStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        try {
            File externalStorageFile = new File(externalStorage);
            if (!externalStorageFile.exists()) {
                if (!externalStorageFile.mkdirs()) {
                    Log.d("Helper", "Can not create directory: " + externalStorageFile.getName());
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        // The folder is named after the app name string and ends with a slash, so file names can
        // be appended directly.
        path = externalStorage + "/" + getAppName() + "/";
        return path;
    }

    /**
     * Uses external cache when storage is mounted and internal cache otherwise. Every call deletes
     * and recreates Share, so anything an earlier caller put there is gone and callers always
     * receive an empty folder.
     */
    public static File getShareDirectory(){
        File cacheDir;
        if ( Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED ) )
        {
            cacheDir = context.getExternalCacheDir();
        }
        else
        {
            cacheDir = context.getCacheDir();
        }
        if ( !cacheDir.exists() ) cacheDir.mkdirs();
        String path = cacheDir.getPath() + "/Share";
        File result = new File( path );
        deleteDirectory(result);
        if ( !result.exists() )
            if ( !result.mkdirs() ) Log.d( "getAppShareDirectory", "Can not create directory: " + result.getName() );
        return result;
    }

    /**
     * Same rules as getShareDirectory but for Temp. Because getTempPictureFile calls this, each
     * stream copy also wipes the earlier copy.
     */
    public static File getTempDirectory(){
        File cacheDir;
        if ( Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED ) )
        {
            cacheDir = context.getExternalCacheDir();
        }
        else
        {
            cacheDir = context.getCacheDir();
        }
        if ( !cacheDir.exists() ) cacheDir.mkdirs();
        String path = cacheDir.getPath() + "/Temp";
        File result = new File( path );
        deleteDirectory(result);
        if ( !result.exists() )
            if ( !result.mkdirs() ) Log.d( "getAppShareDirectory", "Can not create directory: " + result.getName() );
        return result;
    }

    /**
     * Returns null when the asset is missing or cannot be decoded; the asset stream is closed by
     * try-with-resources.
     */
    public static Bitmap loadAssetBitmap(String filename) {
        Bitmap bitmap = null;
        try {
            try (InputStream ims = context.getAssets().open(filename)) {
                bitmap = BitmapFactory.decodeStream(ims);
            }
        } catch (Exception e) {
        }
        return bitmap;
    }

    private static void writeExifData(File file, int dpi) {
        try {
            // Labels the EXIF user comment with the print size in millimetres, such as "<format
            // label>: 35 x 45".
            String userComment = String.format("%s: %s x %s", getStringById(R.string.photo_format), printSize.widthMm, printSize.heightMm);

            ExifInterface edit = new ExifInterface(file.getAbsolutePath());
            edit.setAttribute("UserComment", userComment);

            // Set resolution unit to inch
            edit.setAttribute("ResolutionUnit", "2");

            edit.setAttribute("XResolution", String.valueOf(dpi));
            edit.setAttribute("YResolution", String.valueOf(dpi));

            // readDpi later extracts the number from between these markers, so both delimiters
            // must stay exactly as written.
            edit.setAttribute("MakerNote", "[DPI:" + String.valueOf(dpi) + ":DPI]");

            // Rewrites the file in place; any failure is printed and the JFIF DPI written earlier
            // remains.
            edit.saveAttributes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries three sources in order. The first is the EXIF resolution tags, taken only when the
     * unit tag reads 2 and both axes match. Next comes the maker note "[DPI:n:DPI]", then a
     * "_DPI_n" file name. The later sources run only when an earlier step throws. Tags that read
     * successfully but fail the test return defaultDpi without trying the others.
     */
    public static int readDpi(File file, int defaultDpi) {
        int dpi = defaultDpi;
        try{
            it.sephiroth.android.library.exif2.ExifInterface exif = new it.sephiroth.android.library.exif2.ExifInterface();
            try {
                exif.readExif(file.getAbsolutePath(), it.sephiroth.android.library.exif2.ExifInterface.Options.OPTION_ALL);
            } catch (java.lang.Throwable e) {
                Log.d("t", "t:" + e);
            }
            int resolutionUnit = exif.getTagIntValue(296);
            int x = (int)exif.getTagRationalValue(282).toDouble();
            int y = (int)exif.getTagRationalValue(283).toDouble();
            if(resolutionUnit == 2 && x == y) {
                dpi = x;
            }
        }catch (Exception e) {
            try{
                String makernote = readMakerNote(file.getAbsolutePath());
                if (makernote.contains("[DPI:")) {
                    int startIndex = makernote.indexOf("[DPI:");
                    int endIndex = makernote.indexOf(":DPI]");
                    // For "[DPI:300:DPI]", the substring ends where ":DPI]" begins, giving
                    // "[DPI:300", and the replace calls reduce it to "300". A null maker note
                    // throws at contains and moves on to the file-name fallback.
                    makernote = makernote.substring(startIndex, endIndex);
                    makernote = makernote.replace("[DPI:", "");
                    makernote = makernote.replace(":DPI]", "");
                    dpi = Integer.parseInt(makernote);
                }
            } catch (Exception ee) {
                try {
                    String name = file.getName();
                    if (name.contains("_DPI_")) {
                        // The offset 5 skips the "_DPI_" marker, so "photo_DPI_600.jpg" yields
                        // "600" up to the last dot. A name without an extension throws and keeps
                        // the default.
                        int startIndex = name.indexOf("_DPI_") + 5;
                        int endIndex = name.lastIndexOf(".");
                        name = name.substring(startIndex, endIndex);
                        dpi = Integer.parseInt(name);
                    }
                } catch (Exception eee) {

                }
            }
        }
        return dpi;
    }

    /**
     * Reads only the bounds first, then decodes with the largest power-of-two sample size that
     * keeps both sides at or above the target. The result can therefore be up to nearly twice
     * maxSize. A maxSize of 0 or less means full size. Finally it applies the EXIF orientation.
     * Any failure is logged and the bitmap decoded so far, possibly null, is returned.
     */
    public static Bitmap decodeScaledBitmap(String filename, int maxSize) {
        Bitmap bitmap = null;
        try {
            System.gc();
            File file = new File(filename);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            o.inScaled = false;
            try (FileInputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, o);
            }
            // When no limit is given, the factor becomes the larger side, so the size test below
            // fails and the image is decoded at full size.
            int factor = (maxSize > 0) ? maxSize : (o.outWidth > o.outHeight ? o.outWidth : o.outHeight);

            if (o.outWidth > factor || o.outHeight > factor) {
                int width = 0, height = 0;
                // The longer side is clamped to the factor and the shorter side is scaled in
                // proportion. With 4000×3000 and maxSize 1000, the target is 1000×750.
                if (o.outWidth > o.outHeight) {
                    if (o.outWidth > factor) {
                        width = factor;
                        height = factor * o.outHeight / o.outWidth;
                    } else {
                        width = o.outWidth;
                        height = o.outHeight;
                    }
                } else {
                    if (o.outHeight > factor) {
                        width = factor * o.outWidth / o.outHeight;
                        height = factor;
                    } else {
                        width = o.outWidth;
                        height = o.outHeight;
                    }
                }
                int scale = 1;
                // For 4000×3000 with a target of 1000×750, the scale doubles to 2 and then 4, and
                // stops because 4000/4/2 = 500 is below 1000, giving a 1000×750 decode. For
                // 3000×2000 with a target of 1000×666, it stops at 2 and gives 1500×1000.
                while (o.outWidth / scale / 2 >= width
                        && o.outHeight / scale / 2 >= height) {
                    scale *= 2;
                }
                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inSampleSize = scale;
                try (FileInputStream in = new FileInputStream(file)) {
                    bitmap = BitmapFactory.decodeStream(in, null, o2);
                }
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                bitmap = BitmapFactory.decodeFile(filename, options);
            }

            // Only orientation values 6, 3 and 8 are turned into rotations; any other value,
            // including a missing tag, leaves the bitmap as decoded.
            int orientation = new ExifInterface(filename).getAttributeInt("Orientation", 0);
            switch (orientation) {
                case 6: // rotated 90 degrees
                    bitmap = rotateBitmap(bitmap, 90);
                    break;

                case 3: // rotated 180 degrees
                    bitmap = rotateBitmap(bitmap, 180);
                    break;

                case 8: // rotated 270 degrees
                    bitmap = rotateBitmap(bitmap, 270);
                    break;
            }
        } catch (Exception e) {
            Log.d("e", "e:" + e);
        }
        return bitmap;
    }
}
