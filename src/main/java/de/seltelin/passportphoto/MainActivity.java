/*
 * Main editing screen of a passport-photo app. A picked or camera photo is loaded on a background
 * task and shown on a canvas sized to the print format's aspect ratio. The user moves, zooms and
 * rotates it through imageMatrix, and renderOutputBitmap turns that matrix into an output bitmap
 * at the print's pixel density. fullBitmap, smallBitmap, cutoutBitmap, imageMatrix and the canvas
 * size are shared state across layout, touch and rendering, so updateCanvasSize must run before
 * rendering. The activity also runs the Play Billing connection, banner ads, permission callbacks
 * and result launchers.
 */
package de.seltelin.passportphoto;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import androidx.activity.result.ActivityResultLauncher;
import unnamed.ActivityResult;
import unnamed.ActivityResultForwarder;
import unnamed.AdLoadFailedTask;
import unnamed.AdLoadedRunnable;
import unnamed.AdRefreshRunnable;
import unnamed.AdVisibilityRunnable;
import unnamed.BackNavigationCallback;
import unnamed.BackgroundEraserView;
import unnamed.BackgroundPickerView;
import unnamed.BackgroundRemovalTask;
import unnamed.CameraResultCallback;
import unnamed.ColorSelectionListener;
import unnamed.DelayedRunnable;
import unnamed.EditorState;
import unnamed.EraserActionCallback;
import unnamed.ErrorLogger;
import unnamed.FragmentBackStackListener;
import unnamed.ImageLimits;
import unnamed.LauncherContract;
import unnamed.MainLayoutChangeListener;
import unnamed.MultiTaskRunnable;
import unnamed.NotificationReceiver;
import unnamed.PhotoGenerationRunnable;
import unnamed.PurchaseManager;
import unnamed.PurchaseUpdateRunnable;
import unnamed.ResultHandler;
import unnamed.StartupCallback;
import unnamed.TemplateLoader;
import unnamed.TemplateSelectionListener;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener,
        PopupMenu.OnMenuItemClickListener, PurchasesUpdatedListener,
        MaxAdViewAdListener, ColorSelectionListener {

    /**
     * Public mode value with no reader in this class; other classes may compare against it.
     */
    public static final int DEFAULT_MODE = 0;

    /**
     * Request codes serve two purposes: permission requests, where onRequestPermissionsResult maps
     * each one back to the action that asked for it, and image results, where handleActivityResult
     * accepts only 1 (gallery, needs data) and 2 (camera, writes to a file).
     */
    private static final int
            REQUEST_CODE_IMAGE_OPEN = 1,
            REQUEST_CODE_PHOTO_PICK = 2,
            REQUEST_CODE_PRO_PURCHASE = 3,
            REQUEST_CODE_SAVE_PHOTO = 4;

    /**
     * Parent that the full-screen background eraser view is added to and removed from.
     */
    public RelativeLayout overlayContainer;

    public RelativeLayout adContainer;
    public AdView adView;
    public MaxAdView bannerAdView;
    public ActivityResultLauncher galleryLauncher;

    public PopupMenu moreMenu;
    public RelativeLayout sidePanel;
    public ImageButton previousButton, nextButton, templateButton, templateInfoButton, openImageButton, cameraButton, moreButton;
    public TextView infoText;
    public RelativeLayout photoCanvas;

    public ImageView templateView;
    public ImageView photoView;

    public Spinner templateSpinner;

    /**
     * Canvas size in pixels, copied from photoCanvas's layout params by updateCanvasSize; the
     * initial 10 only holds until that first runs, and renderOutputBitmap divides these by the
     * matrix scale to size the output.
     */
    public double canvasWidthPx = 10, canvasHeightPx = 10;
    public LinearLayout bottomBar;
    public LinearLayout spinnerLayout;
    public RelativeLayout previewContainer;
    public ImageView previewView;
    public ProgressBar progressBar;

    /**
     * The loaded photo at up to maxFullSizeImage; the matrix math in fitPhotoToCanvas, centerPhoto
     * and the pinch limit uses its dimensions.
     */
    public Bitmap fullBitmap;
    /**
     * Reduced copy of the photo, capped by maxSmallSizeImage; it is drawn into the output, and its
     * presence is the app's test for "a photo is loaded".
     */
    public Bitmap smallBitmap;
    public Bitmap thumbnailBitmap;
    /**
     * Photo with the background removed; when present and a background is requested,
     * renderOutputBitmap draws it instead of smallBitmap with the same matrix.
     */
    public Bitmap cutoutBitmap;
    /**
     * Non-null marks that a background has been chosen; the actual pixels are regenerated from the
     * stored background index at the needed size.
     */
    public Bitmap backgroundBitmap;

    public EditorState editorState;

    public TemplateAdapter templateAdapter;

    public GestureDetector gestureDetector;
    public BillingClient billingClient;

    /**
     * Pixel limits for the two photo copies, computed once in onCreate from the GL limit, the
     * canvas bitmap limit and device RAM.
     */
    public int maxFullSizeImage, maxSmallSizeImage;

    /**
     * Current placement of the photo in photoView, scale relative to fullBitmap's size;
     * savedMatrix is the snapshot a drag or pinch is applied to, so each move event restarts from
     * it and changes never accumulate.
     */
    public Matrix imageMatrix = new Matrix();
    public Matrix savedMatrix = new Matrix();
    /**
     * 0 = no gesture, 1 = one-finger drag, 2 = two-finger pinch/rotate; set on down events and
     * read on ACTION_MOVE.
     */
    public byte touchMode = 0;

    public PointF startPoint = new PointF();
    public PointF midPoint = new PointF();

    /**
     * Finger distance at the start of a pinch; new distance divided by it gives the zoom factor.
     */
    public float startSpread = 1f;
    public float startAngle = 0f;
    /**
     * Matrix rotation at pointer-down; the rotation step uses it to aim at baseRotation plus the
     * finger angle change.
     */
    public float baseRotation = 0f;
    /**
     * rotating and dragging stay false until a dead zone (12 degrees or 12 pixels) is crossed, so
     * small jitter neither turns nor moves the photo.
     */
    public boolean rotating = false;
    public boolean dragging = false;
    public float rotationDelta = 0f;

    /**
     * Main-looper handler for delayed UI work; onDestroy clears every callback on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // path of the file where the camera image is stored
    public String currentImagePath = "";

    /**
     * Boxed flag; not read inside this class.
     */
    public Boolean showingFragment = Boolean.FALSE;

    /**
     * Set once the first startConnection call is made so later calls to startBillingConnection do
     * not open a second connection.
     */
    public boolean billingConnectionStarted = false;

    /** Set by ConsentFlowTask, which asks for consent once per activity. */
    public boolean consentRequested = false;
    public com.google.android.ump.ConsentInformation consentInfo;
    public int retryCount = 0;
    public boolean busy = false;

    public final NotificationReceiver notificationReceiver = new NotificationReceiver(this, (byte) 2);

    /**
     * Launchers are registered as field initializers, which places registration before the
     * activity reaches STARTED as the Activity Result API requires.
     */
    public final ActivityResultLauncher cameraCaptureLauncher =
            registerForActivityResult(new LauncherContract((byte) 2), new CameraResultCallback(this));

    public final ActivityResultLauncher pickImageLauncher =
            registerForActivityResult(new LauncherContract((byte) 2), new ActivityResultForwarder(this, (byte) 0));

    public final ActivityResultLauncher storagePermissionLauncher =
            registerForActivityResult(new LauncherContract((byte) 2), new StartupCallback(this));

    public final ActivityResultLauncher settingsLauncher = registerForActivityResult(
            new LauncherContract((byte) 2), new ActivityResultForwarder(this, (byte) 1));

    public final ActivityResultLauncher aboutLauncher = registerForActivityResult(
            new LauncherContract((byte) 2), new ResultHandler((byte) 5));

    /**
     * When true, dispatchTouchEvent swallows every touch so the UI cannot be used during a long
     * operation.
     */
    public boolean touchBlocked = false;

    /**
     * Triple-tap tracking: taps so far, time of the last counted tap, and time of the last
     * ACTION_DOWN for measuring tap length.
     */
    public int tapCount = 0;
    public long lastTapTime = 0L;
    public long touchDownTime = 0;

    public BackgroundEraserView backgroundRemoverView;
    public BackgroundPickerView backgroundPicker;
    public FrameLayout fragmentContainer;

    @Override
    public final void onDestroy() {
        // Unregisters the receiver and drops pending handler callbacks so no posted runnable
        // touches views of a destroyed activity; a failure is logged and cleanup of the ad view
        // still runs.
        try {
            unregisterReceiver(notificationReceiver);
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
            if (billingClient != null) {
                // endConnection releases the billing service binding; nulling the field lets
                // startBillingConnection build a fresh client if called again.
                billingClient.endConnection();
                billingClient = null;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, "e:", "e");
        }
        // The ad view is detached from its parent before being released and dropped.
        if (adView != null) {
            View parent = (View) adView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
    }

    /**
     * Euclidean distance between the first two pointers; callers must only pass events with at
     * least two pointers. Example: points (0,0) and (30,40) give 50.
     */
    public static float fingerDistance(MotionEvent event) {
        float xFine = event.getX(0) - event.getX(1);
        float yFine = event.getY(0) - event.getY(1);
        return (float)Math.sqrt((xFine * xFine) + (yFine * yFine));
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, from atan2, so it lies in
     * -180..180. Example: dx = 10, dy = 10 gives 45.
     */
    public static float pointerAngle(MotionEvent event) {
        double deltaX = event.getX(0) - event.getX(1);
        double deltaY = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }

    /**
     * Queries every EGL config on the default display and returns the largest
     * EGL_MAX_PBUFFER_WIDTH found, or 0 when there are no configs; onCreate treats values above
     * 3000 as usable for the full-size limit.
     */
    public static int getMaxTextureSize() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int[] version = new int[2];
        egl.eglInitialize(display, version);

        int[] totalConfigurations = new int[1];
        // First call with a null array only reports how many configs exist, so the array can be
        // sized for the second call.
        egl.eglGetConfigs(display, null, 0, totalConfigurations);

        EGLConfig[] configurationsList = new EGLConfig[totalConfigurations[0]];
        egl.eglGetConfigs(display, configurationsList, totalConfigurations[0], totalConfigurations);

        int[] textureSize = new int[1];
        int maximumTextureSize = 0;

        for (int i = 0; i < totalConfigurations[0]; i++) {
            egl.eglGetConfigAttrib(display, configurationsList[i], EGL10.EGL_MAX_PBUFFER_WIDTH, textureSize);
            if (maximumTextureSize < textureSize[0])
                maximumTextureSize = textureSize[0];
            Log.i("GLHelper", Integer.toString(textureSize[0]));
        }

        // Terminates the display connection opened for this query, so the check leaves no EGL
        // state behind.
        egl.eglTerminate(display);

        Log.i("GLHelper", "Maximum GL texture size: " + maximumTextureSize);
        return maximumTextureSize;
    }

    /**
     * Sets the ad container's height from the ad size: the size value is multiplied by display
     * density and rounded half up (+0.5 before truncation), and the width fills the parent.
     */
    public final void resizeAdView() {
        AdSize adSize = getAdSize();
        float density = getResources().getDisplayMetrics().density;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
        params.height = (int)(adSize.getHeight() * density + 0.5f);
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        adContainer.setLayoutParams(params);
    }

    /**
     * Creates a uniquely named JPEG file in the app's external Pictures folder and returns a
     * content URI for it; the absolute path is stored in currentImagePath so the camera result can
     * be read from that file after the camera app writes it.
     */
    public final Uri createImageUri() throws IOException {
        File imageFile = File.createTempFile(
                "image_" + System.currentTimeMillis() + "_",
                ".jpg",
                getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        );
        currentImagePath = imageFile.getAbsolutePath();
        // The authority must match a FileProvider declared as package name plus ".provider",
        // otherwise getUriForFile throws.
        return FileProvider.getUriForFile(this, getPackageName() + ".provider", imageFile);
    }

    // update the preview image
    public final void updatePreviewImage() {
        if (backgroundBitmap != null) {
            int targetWidth;
            int targetHeight;

            float width = previewView.getWidth();
            float height = previewView.getHeight();
            // View pixels per smallBitmap pixel; dividing the preview size by it gives the size in
            // photo pixels. Example: photoView 600 wide, smallBitmap 1200 wide gives 0.5, so a
            // 300x400 preview becomes 600x800.
            float scale = (float) photoView.getWidth() / smallBitmap.getWidth();
            float scaledWidth = width / scale;
            float scaledHeight = height / scale;
            // If either side exceeds the limit, the longer side is set to the limit and the other
            // keeps the preview's aspect ratio. Example: 600x800 with limit 700 is portrait, so
            // height 700 and width 300*700/400 = 525.
            if (scaledWidth > maxSmallSizeImage || scaledHeight > maxSmallSizeImage) {
                if (width > height) {
                    scaledWidth = maxSmallSizeImage;
                    scaledHeight = height * maxSmallSizeImage / width;
                } else {
                    scaledHeight = maxSmallSizeImage;
                    scaledWidth = width * maxSmallSizeImage / height;
                }
            }
            targetWidth = (int) scaledWidth;
            targetHeight = (int) scaledHeight;

            // create a new image with the desired size
            SharedPreferences prefs =
                    PurchaseManager.appContext.getSharedPreferences("de.seltelin.passportphoto.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
            int backgroundType = prefs.getInt("LastBackgroundIndex", 0);

            // The stored index is clamped to 0..126; anything outside falls back to the first
            // background.
            if (backgroundType < 0 || backgroundType > 126) backgroundType = 0;
            Bitmap bitmap = PurchaseManager.createBackgroundBitmap(targetWidth, targetHeight, backgroundType, false);

            previewView.setImageBitmap(bitmap);
        } else {
            // clear the preview
            previewView.setImageBitmap(null);
            previewView.setImageDrawable(null);
        }

    }

    /**
     * Adds the eraser view over the whole overlay container for the current photo; it does nothing
     * if one is already open or the small bitmap is missing or recycled.
     */
    public final void showBackgroundRemover(BackgroundEraserView backgroundEraserView) {
        if (backgroundRemoverView != null) {
            return;
        }
        if (smallBitmap == null || smallBitmap.isRecycled()) return;

        // Bitmaps are captured now, so the runnable and listener work on the photo that was
        // current when the eraser opened.
        Bitmap bitmapForBackgroundRemovalView = smallBitmap;
        Bitmap bigBitmap = fullBitmap;

        backgroundRemoverView = backgroundEraserView;

        // the background remover view covers the whole overlay container
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        backgroundRemoverView.setLayoutParams(layoutParams);
        backgroundRemoverView.setBackgroundColor(PurchaseManager.appContext.getColor(R.color.seekbar_et_cetera));
        overlayContainer.addView(backgroundRemoverView);
        // postOnAnimation runs the generation step on the next frame, after the view has been
        // attached to the container.
        backgroundRemoverView.postOnAnimation(
                new PhotoGenerationRunnable(this, bitmapForBackgroundRemovalView, bigBitmap, (byte) 6)
        );
        backgroundRemoverView.setOnEditorActionListener(
                new EraserActionCallback(this, bitmapForBackgroundRemovalView)
        );
    }

    // handle a picked image or a camera photo
    public final void handleActivityResult(final ActivityResult result, final int requestCode) {

        int resultCode = result.resultCode;
        Intent data = result.data;

        if ((requestCode == REQUEST_CODE_IMAGE_OPEN && resultCode == RESULT_OK && data != null)
                || (requestCode == REQUEST_CODE_PHOTO_PICK && resultCode == RESULT_OK)) {

            // View clearing is best effort; an exception here must not stop the load.
            try {
                progressBar.setVisibility(View.VISIBLE);
                previewView.setImageBitmap(null);
                previewView.setImageDrawable(null);
                photoView.setImageBitmap(null);
                photoView.setImageDrawable(null);
            } catch (Exception ignored) {}

            // remove bitmap from previous image
            final Bitmap bFullSizeImage = fullBitmap;
            fullBitmap = null;
            final Bitmap bSmallSizeImageForTheView = smallBitmap;
            smallBitmap = null;
            final Bitmap bThumbnailSizeImageForTheView = thumbnailBitmap;
            thumbnailBitmap = null;
            final Bitmap cutoutImage = cutoutBitmap;
            cutoutBitmap = null;

            // Editor state and background choice belong to the old photo and are cleared with it.
            editorState = null;
            backgroundBitmap = null;

            // Previous/next are dimmed and disabled while no photo is loaded.
            previousButton.setAlpha(0.3f);
            previousButton.setClickable(false);
            nextButton.setAlpha(0.3f);
            nextButton.setClickable(false);

            // A fresh single-thread executor per load; it is passed to the task together with the
            // work.
            ExecutorService executor = Executors.newSingleThreadExecutor();

            // load the new image in the background
            executor.execute(
                    new BackgroundRemovalTask(this, bFullSizeImage, bSmallSizeImageForTheView,
                            bThumbnailSizeImageForTheView, cutoutImage, requestCode, data, executor)
            );
        }
    }

    /**
     * Scales the photo so it covers the whole canvas, then centers it. The larger of the two axis
     * scales is chosen, so the shorter side fills the canvas and the longer one overflows.
     * Example: canvas 400x500, photo 3000x4000 gives scaleY 0.125 and scaleX 0.1333; 0.1333 wins.
     */
    public final void fitPhotoToCanvas() {
        if (fullBitmap != null) {
            int bitmapWidth = fullBitmap.getWidth();
            int bitmapHeight = fullBitmap.getHeight();
            int canvasWidth = photoCanvas.getWidth();

            float scaleY = (float)photoCanvas.getHeight() / bitmapHeight;
            float scaleX = (float)canvasWidth / bitmapWidth;
            float scaleFactor = scaleY > scaleX ? scaleY : scaleX;

            // A small extra scale so that rounding does not leave a sliver of uncovered canvas at
            // the edge.
            scaleFactor += 0.003f;

            // All gesture state is reset so a gesture already in progress does not reapply an old
            // savedMatrix; midPoint is (0,0), so the scale is about the origin.
            imageMatrix = new Matrix();
            savedMatrix = new Matrix();
            startPoint = new PointF();
            midPoint = new PointF();
            startSpread = 1f;

            imageMatrix.postScale(scaleFactor, scaleFactor, midPoint.x, midPoint.y);

            photoView.setImageMatrix(imageMatrix);
            photoCanvas.invalidate();
            photoCanvas.forceLayout();
            photoView.invalidate();
            photoView.forceLayout();

            centerPhoto();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        boolean t = touchBlocked;
        try {
            if (!touchBlocked) {
                t = super.dispatchTouchEvent(ev);
            }
        } catch (Exception ignored) {}
        return t;
    }

    /**
     * Renders the output image in smallBitmap pixel units. The matrix scale, relative to
     * fullBitmap, is multiplied by full/small width to be relative to smallBitmap, and the canvas
     * size divided by it gives the output size. Example: canvas 600 wide, matrix scale 0.2, full
     * 3000, small 1500 gives scale 0.4 and width 1500. Returns null, after showing a message, when
     * the output would be too large.
     */
    public final Bitmap renderOutputBitmap(boolean includeBackground) {

        // get image bounds for the real image (not the preview)
        double translateX, translateY;
        double scaleX, scaleY;
        {
            float[] values = new float[9];
            imageMatrix.getValues(values);
            translateX = values[Matrix.MTRANS_X];
            translateY = values[Matrix.MTRANS_Y];
            // Only one scale value is used for both axes, so the matrix is assumed to have uniform
            // scale.
            scaleX = PurchaseManager.getScale(imageMatrix);

            double scaleWithoutImageSizeForTheViews = (double) fullBitmap.getWidth() / smallBitmap.getWidth();

            scaleX = scaleX * scaleWithoutImageSizeForTheViews;
            scaleY = scaleX;
        }

        double rotationAngleDegrees = PurchaseManager.getRotation(imageMatrix);

        double width = canvasWidthPx / scaleX;
        double height = canvasHeightPx / scaleY;

        // refuse outputs that are much larger than the loaded photo
        if ((width > smallBitmap.getWidth() * 1.5)
                || (height > smallBitmap.getHeight() * 1.5)) {
            PurchaseManager.showMessage(this, "",
                    PurchaseManager.appContext.getString(R.string.message_output_size_is_too_big_to_create_the_image_try_to_use_a_smaller_photo));
            return null;
        }

        // create a new matrix for the scaling operation
        Matrix matrix = new Matrix();
        matrix.postRotate((float) rotationAngleDegrees, 0, 0);
        matrix.postTranslate((float) (translateX / scaleX), (float) (translateY / scaleY));

        // print with a 0.3 mm margin
        double borderInMm = 0.3f;
        // Physical output width in mm including the 0.3 mm margin; the ppi below is the bitmap
        // width divided by that width in inches.
        double widthInMM = PurchaseManager.printSpec.widthMm + borderInMm;

        // create a new bitmap and apply the scaling matrix
        Bitmap bitmap = Bitmap.createBitmap((int) Math.round(width), (int) Math.round(height), Bitmap.Config.ARGB_8888);

        // Example: 1500 px over 35 + 0.3 mm = 1.39 in gives about 1079 ppi, which is set on both
        // bitmap and canvas so the saved image reports the print density.
        double ppi = bitmap.getWidth() / (widthInMM / 25.4d);
        int pixelsPerInch = (int)Math.round(ppi);
        bitmap.setDensity(pixelsPerInch);
        Canvas canvas = new Canvas(bitmap);

        // With a background, the colour fill is drawn first and then, if a background is chosen,
        // the stored background type is rendered at full output size on top of it; otherwise the
        // base is a plain colour fill.
        if (includeBackground) {
            canvas.drawColor(PurchaseManager.appContext.getColor(R.color.chat_gpt_color_green_dark));

            // draw BackgroundBitmap
            if (backgroundBitmap != null) {
                // Load saved background index
                SharedPreferences prefs =
                        PurchaseManager.appContext.getSharedPreferences("de.seltelin.passportphoto.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
                int backgroundType = prefs.getInt("LastBackgroundIndex", 0);

                if (backgroundType < 0 || backgroundType > 126) backgroundType = 0;

                Bitmap backgroundBitmap_ = PurchaseManager.createBackgroundBitmap(bitmap.getWidth(), bitmap.getHeight(), backgroundType, false);
                if (backgroundBitmap_ != null) {
                    Rect d = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    canvas.drawBitmap(backgroundBitmap_, new Rect(0, 0, backgroundBitmap_.getWidth(), backgroundBitmap_.getHeight()), d, null);
                }
            }

        } else {
            canvas.drawColor(PurchaseManager.appContext.getColor(R.color.chat_gpt_color_white));
        }

        // The cutout is only used when a background was requested; otherwise the original small
        // photo is drawn.
        if (includeBackground && cutoutBitmap != null) {
            canvas.drawBitmap(cutoutBitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        } else {
            canvas.drawBitmap(smallBitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        canvas.setDensity(pixelsPerInch);

        return bitmap;
    }

    // dynamic touch events for moving, zooming and rotating the photo
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Any exception inside gesture handling is swallowed and true is returned, so the view
        // keeps receiving the rest of the gesture.
        try {
            ImageView imageView = (ImageView) view;

            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:

                    // With no photo loaded, a touch on the photo opens image selection once the
                    // permission check passes; the gesture setup below still runs.
                    touchDownTime = System.currentTimeMillis();
                    if (fullBitmap == null && PurchaseManager.checkPermission(this, REQUEST_CODE_IMAGE_OPEN, true)) {
                        // image selection for the photo
                        runOnUiThread(new DelayedRunnable(this, (byte) 1));
                    }

                    // set touch mode to MOVING
                    savedMatrix.set(imageMatrix);
                    startPoint.set(motionEvent.getX(), motionEvent.getY());
                    touchMode = 1;
                    break;

                case MotionEvent.ACTION_UP:
                    touchMode = 0;

                    rotating = false;
                    dragging = false;

                    // Counts quick taps: a press longer than the tap timeout resets the count; a
                    // quick tap within the double-tap timeout of the previous one adds to it,
                    // otherwise starts at 1. Only the third tap recenters; further quick taps keep
                    // counting past 3 without recentering again.
                    try {
                        // detect triple tap gesture
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - touchDownTime > ViewConfiguration.getTapTimeout()) {
                            tapCount = 0;
                            lastTapTime = 0L;
                        } else {
                            if (tapCount > 0 && currentTime - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
                                tapCount++;
                            } else {
                                tapCount = 1;
                            }
                            lastTapTime = currentTime;

                            if (tapCount == 3) {
                                centerPhoto();
                            }
                        }
                    } catch (Exception ignored) {}
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = 0;
                    break;

                // A second finger starts a pinch only if the fingers are more than 10 px apart;
                // the angle and base rotation are recorded either way, and the dead-zone flags are
                // reset.
                case MotionEvent.ACTION_POINTER_DOWN:
                    startSpread = fingerDistance(motionEvent);
                    if (startSpread > 10f) {
                        savedMatrix.set(imageMatrix);
                        midPoint.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2,
                                (motionEvent.getY(0) + motionEvent.getY(1)) / 2);
                        touchMode = 2;
                    }
                    startAngle = pointerAngle(motionEvent);
                    baseRotation = PurchaseManager.getRotation(imageMatrix);
                    rotating = false;
                    dragging = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // The first 12 px of movement are a dead zone; crossing it rebases savedMatrix
                    // and startPoint to the current position, so the photo starts moving from
                    // where the finger is instead of jumping by 12 px.
                    if (touchMode == 1) {
                        float dx = motionEvent.getX() - startPoint.x;
                        float dy = motionEvent.getY() - startPoint.y;
                        if (!dragging) {
                            if (Math.abs(dx) > 12f || Math.abs(dy) > 12f) {
                                savedMatrix.set(imageMatrix);
                                startPoint.set(motionEvent.getX(), motionEvent.getY());
                                dragging = true;
                            }
                        } else {
                            imageMatrix.set(savedMatrix);
                            imageMatrix.postTranslate(dx, dy);
                        }
                    } else if (touchMode == 2) {
                        // Pinch handling runs for two or three pointers and only when a photo and
                        // canvas exist; its own exceptions are swallowed so one bad event does not
                        // end the gesture.
                        if ((motionEvent.getPointerCount() == 2 || motionEvent.getPointerCount() == 3)
                                && fullBitmap != null && photoCanvas != null) {
                            try {
                                float newSpread = fingerDistance(motionEvent);
                                int bmpWidth  = fullBitmap.getWidth();
                                int bmpHeight = fullBitmap.getHeight();
                                int finalCanvasWidth  = photoCanvas.getLayoutParams().width;
                                int finalCanvasHeight = photoCanvas.getLayoutParams().height;
                                // Fit scales from the canvas's layout size; shrinking is allowed
                                // only while the current scale stays above 70% of both, while
                                // growing (factor above 1) is always allowed.
                                float yScale = (float) finalCanvasHeight / bmpHeight;
                                float xScale = (float) finalCanvasWidth / bmpWidth;
                                float currentScale = PurchaseManager.getScale(imageMatrix);
                                float scaleraw = newSpread / startSpread;
                                float minimalRotationAngle;
                                if (currentScale > yScale * 0.7 && currentScale > xScale * 0.7 || scaleraw > 1f) {
                                    // Scaling happens about the canvas center, not the finger
                                    // midpoint; with three pointers the matrix is only reset to
                                    // the snapshot.
                                    if (newSpread > 10f && motionEvent.getPointerCount() == 2) {
                                        imageMatrix.set(savedMatrix);
                                        imageMatrix.postScale(scaleraw, scaleraw,
                                                photoCanvas.getWidth() / 2f,
                                                photoCanvas.getHeight() / 2f);
                                    } else {
                                        imageMatrix.set(savedMatrix);
                                    }
                                    minimalRotationAngle = 0.3f;
                                } else {
                                    // too small: restart the pinch from the current state
                                    startSpread = fingerDistance(motionEvent);
                                    savedMatrix.set(imageMatrix);
                                    midPoint.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2,
                                            (motionEvent.getY(0) + motionEvent.getY(1)) / 2);
                                    minimalRotationAngle = 0.8f;
                                }

                                float newAngle = pointerAngle(motionEvent);
                                // Rotation also has a 12-degree dead zone; on crossing it
                                // startAngle is rebased, so rotation begins at zero instead of
                                // jumping by 12 degrees.
                                float deltaAngle = newAngle - startAngle;
                                if (!rotating) {
                                    if (Math.abs(deltaAngle) > 12f) {
                                        startAngle = pointerAngle(motionEvent);
                                        rotationDelta = newAngle - startAngle;
                                        rotating = true;
                                    }
                                } else {
                                    // Once rotating, the step is the gap between the target angle
                                    // (baseRotation + deltaAngle) and the matrix's current angle,
                                    // so the result lands on the target whether imageMatrix was
                                    // just reset from savedMatrix or carried over.
                                    float totalAngleSinceStart = baseRotation - PurchaseManager.getRotation(imageMatrix) + deltaAngle;
                                    rotationDelta = totalAngleSinceStart;
                                }
                                // Steps smaller than the threshold (0.3 degrees normally, 0.8
                                // while the pinch is being restarted) are ignored to suppress
                                // jitter.
                                if (rotating && Math.abs(rotationDelta) > minimalRotationAngle) {

                                    imageMatrix.postRotate(rotationDelta,
                                            photoCanvas.getLayoutParams().width / 2f,
                                            photoCanvas.getLayoutParams().height / 2f);
                                }
                            } catch (Exception ignored) {}
                        }
                    }
                    break;
            }

            // The matrix is applied on every event; the gesture detector receives the event
            // afterwards and its result is returned.
            imageView.setImageMatrix(imageMatrix);
            return gestureDetector.onTouchEvent(motionEvent);

        } catch (Exception ignored) {
        }

        return true;
    }

    /**
     * Recenters the photo while keeping its current scale and rotation: the translation is
     * recomputed so the scaled fullBitmap size is centered in the canvas. Example: canvas 400
     * wide, photo 3000 at scale 0.1363 is 409 px wide, so deltaX is about -4.5. Gesture state is
     * reset and the template views are refreshed.
     */
    public final void centerPhoto() {
        if (fullBitmap != null) {
            float scale = PurchaseManager.getScale(imageMatrix);
            double scaleWidth = fullBitmap.getWidth() * scale;
            double scaleHeight = fullBitmap.getHeight() * scale;

            double deltaX = (photoCanvas.getWidth() - scaleWidth) / 2;
            double deltaY = (photoCanvas.getHeight() - scaleHeight) / 2;

            float currentRotationAngle = PurchaseManager.getRotation(imageMatrix);
            startPoint = new PointF();
            midPoint = new PointF();
            startSpread = 1f;
            imageMatrix = new Matrix();
            savedMatrix = new Matrix();
            // Rotation about the photo view's center is set first, then scale about the origin,
            // then the centering shift.
            imageMatrix.setRotate(currentRotationAngle, photoView.getWidth() / 2f, photoView.getHeight() / 2f);
            imageMatrix.postScale(scale, scale, 0, 0);
            imageMatrix.postTranslate((float) deltaX, (float) deltaY);
            photoView.setImageMatrix(imageMatrix);
            photoView.invalidate();
            photoView.forceLayout();

            photoView.setVisibility(View.VISIBLE);

            updateTemplateViews();
        }
    }

    // update the template image and its buttons (template with info if enabled)
    public final void updateTemplateViews() {

        try {
            if (smallBitmap != null)
            {
                photoCanvas.invalidate();
                photoCanvas.forceLayout();

                templateView.invalidate();
                templateView.forceLayout();

                if (PurchaseManager.printSpec.hasFaceGuides) {

                    // Resets the stored SelectedTemplate to 0 each time a template is shown for a
                    // loaded photo.
                    PurchaseManager.putInt(0, "SelectedTemplate");

                    boolean showTemplate = PurchaseManager.getBoolean("ShowTemplate", true);
                    boolean showTemplateWithInfo = PurchaseManager.getBoolean("ShowTemplateWithInfo", true);

                    templateButton.setVisibility(View.VISIBLE);

                    if (showTemplate && PurchaseManager.printSpec.hasFaceGuides) {
                        // The template bitmap is built at the overlay's current width, so the view
                        // must already be laid out.
                        templateView.setImageBitmap(
                                PurchaseManager.printSpec.render(templateView.getWidth(), showTemplateWithInfo));
                        templateView.setVisibility(View.VISIBLE);
                        templateButton.setAlpha(1f);
                        templateButton.setVisibility(View.VISIBLE);

                        templateInfoButton.setVisibility(View.VISIBLE);
                        if (showTemplateWithInfo) {
                            templateInfoButton.setAlpha(1f);
                        } else {
                            templateInfoButton.setAlpha(0.3f);
                        }
                    } else {
                        templateView.setVisibility(View.INVISIBLE);
                        templateButton.setAlpha(0.3f);

                        templateInfoButton.setVisibility(View.GONE);
                        templateView.setImageBitmap(null);
                    }
                } else {
                    templateButton.setVisibility(View.GONE);
                    templateInfoButton.setVisibility(View.GONE);
                    templateView.setImageBitmap(null);
                    templateView.setVisibility(View.INVISIBLE);
                }
            } else {
                templateView.setVisibility(View.INVISIBLE);
                if (PurchaseManager.printSpec.hasFaceGuides) {
                    boolean showTemplate = PurchaseManager.getBoolean("ShowTemplate", true);
                    if (showTemplate) {
                        templateButton.setVisibility(View.VISIBLE);
                        templateInfoButton.setVisibility(View.VISIBLE);
                    } else {
                        templateButton.setVisibility(View.GONE);
                        templateInfoButton.setVisibility(View.GONE);
                    }
                } else {
                    templateButton.setVisibility(View.GONE);
                    templateInfoButton.setVisibility(View.GONE);
                }
            }
            infoText.setText(PurchaseManager.printSpec.getFullLabel());
        } catch (Exception ignored) {}
    }

    // take a photo with the camera app into a temporary file
    public final void launchCamera() {
        try {
            if (PurchaseManager.checkCameraPermission(this)) {
                Uri imageUri = createImageUri();

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setClipData(ClipData.newRawUri("", imageUri));

                cameraCaptureLauncher.launch(intent, null);
            }
        } catch (Exception e) {
            runOnUiThread(new AdLoadedRunnable(this, e, (byte) 8));
        }
    }

    public final void refreshUi(boolean visible) {
        // Visibility changes are posted to the UI thread, so this may be called from any thread.
        runOnUiThread(new AdVisibilityRunnable(this, visible, (byte) 0));
    }

    /**
     * Builds the billing client once, with pending one-time purchases and automatic service
     * reconnection enabled and this activity as the purchase listener, then starts the connection
     * only on the first call; the startup callback receives the setup result.
     */
    public final void startBillingConnection() {
        if (billingClient == null) {

            PendingPurchasesParams pending = PendingPurchasesParams
                    .newBuilder()
                    .enableOneTimeProducts()
                    .build();

            billingClient = BillingClient.newBuilder(this)
                    .enablePendingPurchases(pending)
                    .enableAutoServiceReconnection()
                    .setListener(this)
                    .build();
        }

        if (billingConnectionStarted) {
            return;
        }
        billingConnectionStarted = true;

        billingClient.startConnection(new StartupCallback(this));
    }

    /**
     * Computes the banner width in dp. From API 30 (R) the window bounds minus the left and right
     * system bar insets are used, otherwise the full display width. Example: 1080 px at density
     * 2.625 gives 411 dp.
     */
    public final AdSize getAdSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float adWidthPixels = metrics.widthPixels;
        float density = metrics.density;

        // use the window width without the system bars where available
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            int insetsWidth = insets.left + insets.right;

            adWidthPixels = windowMetrics.getBounds().width() - insetsWidth;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Clears any previous output, snapshots the canvas size, posts a UI update and starts the
     * output work on a new thread. updateCanvasSize must come first because the output size read
     * by renderOutputBitmap comes from canvasWidthPx and canvasHeightPx.
     */
    public final void saveOutput() {
        if (PurchaseManager.bitmap != null) {
            PurchaseManager.recycleBitmaps();
        }

        updateCanvasSize();

        runOnUiThread(new DelayedRunnable(this, (byte) 4));

        new Thread(new TemplateLoader(this, (byte)0)).start();

    }

    /**
     * Resizes photoCanvas to the largest rectangle with the print's aspect ratio (plus 0.3 mm)
     * that fits the container minus 70 dp per axis. When keepFraming is true and a photo is loaded, it also
     * rescales the matrix by the new/old width ratio so the photo keeps the same framing. Does
     * nothing without a print spec, and failures are logged.
     */
    public final void layoutPhotoCanvas(boolean keepFraming) {
        if (PurchaseManager.printSpec != null) {

            try {
                // Store the current bounds of the paper canvas in pixels
                double currentPaperWidthPx = photoCanvas.getWidth();

                // Retrieve the available width and height of the parent container, minus margins
                double availableWidthPx = previewContainer.getWidth() - PurchaseManager.dpToPx(70);
                double availableHeightPx = previewContainer.getHeight() - PurchaseManager.dpToPx(70);

                // minimal output margin in millimeters
                double minMarginMm = 0.3f;

                // Adjust paper size with minimal margin
                double widthWithMarginMm = PurchaseManager.printSpec.widthMm + minMarginMm;
                double heightWithMaringMm = PurchaseManager.printSpec.heightMm + minMarginMm;

                double newWidthPx, newHeightPx;

                // Determine the new dimensions for the photoCanvas based on the available space
                // It will try to maximize the size of the photoCanvas within the container
                // while maintaining the original aspect ratio.
                if (availableWidthPx > availableHeightPx) {
                    // If the width of the parent is greater than the height, we fit the height
                    newHeightPx = availableHeightPx;
                    // Calculate the width to maintain the aspect ratio
                    newWidthPx = widthWithMarginMm / heightWithMaringMm * newHeightPx;
                    // Adjust the width if it is greater than the available width
                    if (newWidthPx > availableWidthPx) {
                        newWidthPx = availableWidthPx;
                        newHeightPx = heightWithMaringMm / widthWithMarginMm * newWidthPx;
                    }
                } else {
                    // If the height of the parent is greater than the width, we fit the width
                    newWidthPx = availableWidthPx;
                    // Calculate the height to maintain the aspect ratio
                    newHeightPx = heightWithMaringMm / widthWithMarginMm * newWidthPx;
                    // Adjust the height if it is greater than the available height
                    if (newHeightPx > availableHeightPx) {
                        newHeightPx = availableHeightPx;
                        newWidthPx = widthWithMarginMm / heightWithMaringMm * newHeightPx;
                    }
                }

                // Round to whole pixels
                double roundedWidthPx = Math.round(newWidthPx);
                double roundedHeightPx = Math.round(newHeightPx);

                // A container not laid out yet (zero or negative available space) produces no
                // resize.
                if (roundedWidthPx <= 0 || roundedHeightPx <= 0) return;

                // Create new layout parameters for photoCanvas
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) roundedWidthPx, (int) roundedHeightPx);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                photoCanvas.setLayoutParams(layoutParams);

                // Invalidate and request new layout for the paper view
                photoCanvas.invalidate();
                photoCanvas.forceLayout();

                // Check if the image needs to be resized to keep its framing
                if (smallBitmap != null && keepFraming) {
                    // Calculate the scale of the paper view relative to the original paper size
                    float values[] = new float[9];
                    this.imageMatrix.getValues(values);
                    double translationX = values[Matrix.MTRANS_X];
                    double translationY = values[Matrix.MTRANS_Y];
                    float rotationAngle = PurchaseManager.getRotation(this.imageMatrix);
                    double currentScale = PurchaseManager.getScale(this.imageMatrix);
                    // The new scale is the old scale times new width over old width, and the
                    // translation is multiplied by the same ratio. Example: width 600 to 790
                    // multiplies both by about 1.317.
                    double scaleFactor = roundedWidthPx * currentScale / currentPaperWidthPx;
                    double translationFactorX = translationX * scaleFactor / currentScale;
                    double translationFactorY = translationY * scaleFactor / currentScale;
                    this.startPoint = new PointF();
                    this.midPoint = new PointF();
                    this.startSpread = 1f;

                    // Reset the matrix and apply scaling and translation
                    this.imageMatrix = new Matrix();
                    // Save matrix for reference in other operations
                    this.savedMatrix = new Matrix();

                    // Reapply translation, the pivot point, has to be set before scale
                    this.imageMatrix.setRotate(rotationAngle, (photoView.getWidth() / 2f), (photoView.getHeight() / 2f));
                    this.imageMatrix.postScale((float) scaleFactor, (float) scaleFactor, 0, 0);
                    this.imageMatrix.getValues(values);
                    translationX = values[Matrix.MTRANS_X];
                    translationY = values[Matrix.MTRANS_Y];
                    this.imageMatrix.postTranslate((float) -translationX + (float) translationFactorX, (float) -translationY + (float) translationFactorY);
                    photoView.setImageMatrix(imageMatrix);


                    // Request new layout for the smallBitmap view
                    photoView.invalidate();
                    photoView.forceLayout();
                }

                // Follow-up work is posted with a 1 ms delay so it runs after this call returns
                // and the new layout params are in place.
                mainHandler.postDelayed(new DelayedRunnable(this, (byte) 0), 1);

            } catch (Exception e) {
                ErrorLogger.logException(e, "e:", "e");
            }
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Only the open-image item is handled here, using permission request code 3 so the
        // permission callback resumes the same action; other items go to the default options
        // handling.
        int id = menuItem.getItemId();

        if (id == R.id.menu_open_image) {
            // open image selection for the photo
            if (PurchaseManager.checkPermission(this, REQUEST_CODE_PRO_PURCHASE, true)) {
                 runOnUiThread(new DelayedRunnable(this, (byte) 2));
            }
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The popup menu must have been created before this click handler runs.
     */
    public void showPopupMore(View v) {
        moreMenu.show();
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        Log.d("Iab", "onPurchasesUpdated");
        runOnUiThread(new PurchaseUpdateRunnable(this, billingResult, list));
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        // Ad callbacks hand their work to runnables on the UI thread.
        runOnUiThread(new MultiTaskRunnable((byte) 9, this, ad, false));
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        runOnUiThread(new AdLoadFailedTask(this, adUnitId, error, (byte) 4));
    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {}

    @Override
    public final void onAdHidden(MaxAd maxAd) {
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {
    }

    @Override
    public final void onAdExpanded(MaxAd maxAd) {
    }

    @Override
    public final void onAdCollapsed(MaxAd maxAd) {
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.d("Info:", "AppLovin: onAdDisplayFailed: " + error.getMessage());
    }

    /**
     * Creates the banner once, only for non-pro users: focus to its children is blocked, it uses
     * this activity as listener and stays hidden until an ad loads. On each call it is centered
     * with a height equal to the adaptive banner height converted from dp to px. Errors are
     * ignored, so ads never break the screen.
     */
    public final void showBannerAd() {
        try {
            if (bannerAdView == null) {
                if (!PurchaseManager.isProVersion()) {
                    bannerAdView = new MaxAdView("YOUR_MAX_AD_UNIT_ID", MaxAdFormat.BANNER);
                    bannerAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    bannerAdView.setListener(this);
                    bannerAdView.setBackgroundColor(getColor(R.color.chat_gpt_color_black));
                    bannerAdView.setVisibility(View.GONE);
                    adContainer.addView(bannerAdView);
                }
            }
            if (bannerAdView != null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams.height = AppLovinSdkUtils.dpToPx(this, MaxAdFormat.BANNER.getAdaptiveSize(this).getHeight());
                bannerAdView.setLayoutParams(layoutParams);
            }

        } catch (Exception ignored) {
        }

    }

    /**
     * Posts the ad refresh to the UI thread.
     */
    public final void updateAdVisibility() {
        runOnUiThread(new AdRefreshRunnable(this));
    }

    /**
     * Hides every ad view that exists and stops the banner's automatic refresh so no new ads load
     * while hidden.
     */
    public final void hideAds() {
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }

        if (adView != null) {
            adView.setVisibility(View.GONE);
        }

        if (bannerAdView != null) {
            bannerAdView.stopAutoRefresh();
            bannerAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the eraser: the listener is cleared first so no callback fires during removal, then
     * the view is detached, released and dropped, allowing showBackgroundRemover to open a new
     * one.
     */
    public final void removeBackgroundView() {

        if (backgroundRemoverView == null) return;

        backgroundRemoverView.setOnEditorActionListener(null);
        if (backgroundRemoverView.getParent() instanceof ViewGroup) {
            ((ViewGroup) backgroundRemoverView.getParent()).removeView(backgroundRemoverView);
        }
        backgroundRemoverView.release();
        backgroundRemoverView = null;
    }

    /**
     * Same teardown for the background picker overlay, without a release step.
     */
    public final void removeBackgroundPicker() {

        if (backgroundPicker == null) return;

        backgroundPicker.setOnEditorActionListener(null);
        if (backgroundPicker.getParent() instanceof ViewGroup) {
            ((ViewGroup) backgroundPicker.getParent()).removeView(backgroundPicker);
        }
        backgroundPicker = null;
    }

    // remember the current canvas size for the output
    public final void updateCanvasSize() {
        photoCanvas.invalidate();
        photoCanvas.forceLayout();
        canvasWidthPx = photoCanvas.getLayoutParams().width;
        canvasHeightPx = photoCanvas.getLayoutParams().height;
    }

    public void onClickAbout(View view) {
        try {
            Intent intent = new Intent(this, AboutActivity.class);
            aboutLauncher.launch(intent, null);
        } catch (Exception ignored) {}
    }

    public void onClickCamera(View view) {
        launchCamera();
    }

    /**
     * The visible button forwards to the spinner so its dropdown opens.
     */
    public void onClickOpenSpinner(View view) {
        templateSpinner.performClick();
    }

    // click listener for the image selection button
    public void onClickOpenImage(View view) {
        // Request code 1 lets the permission callback reopen image selection once access is
        // granted.
        if (PurchaseManager.checkPermission(this, REQUEST_CODE_IMAGE_OPEN, true)) {
            runOnUiThread(new DelayedRunnable(this, (byte) 1));
        }
    }

    // click listener for the settings button
    public void onClickSettings(View view) {
        try {
            Intent intent = new Intent(this, SettingsActivity.class);
            settingsLauncher.launch(intent, null);
        } catch (Exception ignored) {
        }
    }

    // click listener for the template button
    public void onClickTemplate(View view) {
        // Flips the stored preference (default true) and redraws; a storage failure leaves the old
        // value but the redraw still runs.
        try {
            boolean isTemplateVisible = PurchaseManager.getBoolean("ShowTemplate", true);
            PurchaseManager.putBoolean("ShowTemplate", !isTemplateVisible);
        } catch (Exception ignored) {}

        updateTemplateViews();
    }

    // click listener for the template info button
    public void onClickTemplateInfo(View view) {
        try {
            boolean isTemplateVisible = PurchaseManager.getBoolean("ShowTemplateWithInfo", true);
            PurchaseManager.putBoolean("ShowTemplateWithInfo", !isTemplateVisible);
        } catch (Exception ignored) {}

        updateTemplateViews();

    }

    // click listener for the background remover button
    public void onClickRemoveBackground(View view) {
        // The eraser opens only when a photo is loaded.
        if (smallBitmap != null) {
            showBackgroundRemover(new BackgroundEraserView(this));
        }
    }

    public void onClickOutput(View view) {
        // Output needs both a loaded photo and the permission for request code 4; if the
        // permission is requested instead, onRequestPermissionsResult calls saveOutput after it is
        // granted.
        if (smallBitmap != null && PurchaseManager.checkPermission(this, REQUEST_CODE_SAVE_PHOTO, true)) {
            saveOutput();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each code resumes the action that asked for the permission, but only when the first
        // result is granted; an empty result array, as on a cancelled dialog, does nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CODE_IMAGE_OPEN: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    runOnUiThread(new DelayedRunnable(this, (byte) 1));
                }
                break;
            }
            case REQUEST_CODE_PHOTO_PICK: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                }
                break;
            }
            case REQUEST_CODE_PRO_PURCHASE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    runOnUiThread(new DelayedRunnable(this, (byte) 2));
                }
                break;
            }
            case REQUEST_CODE_SAVE_PHOTO: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveOutput();
                }
                break;
            }
        }
    }

    @Override
    public final void onColorSelected(int rgb) {
        PurchaseManager.putInt(rgb, "BackgroundColor");

        if (backgroundPicker != null) {

            if (backgroundPicker.lastBackground != null) {
                Bitmap bitmap = PurchaseManager.createBackgroundBitmap(200.0, 200.0, 126, false);

                backgroundPicker.lastBackground.setImageBitmap(bitmap);

                if (backgroundPicker.lastThumbnail != null) {
                    if (BackgroundPickerView.isDarkBitmap(bitmap)) {
                        backgroundPicker.lastThumbnail.setImageBitmap(
                                BitmapFactory.decodeResource(PurchaseManager.appContext.getResources(), R.drawable.crop_white));
                        if (backgroundPicker.lastBackgroundView != null) {
                            backgroundPicker.lastBackgroundView.setImageBitmap(
                                    BitmapFactory.decodeResource(PurchaseManager.appContext.getResources(), R.drawable.outline_cloud_circle_24_white));
                        }
                    } else {
                        backgroundPicker.lastThumbnail.setImageBitmap(
                                BitmapFactory.decodeResource(PurchaseManager.appContext.getResources(), R.drawable.crop_black));
                        if (backgroundPicker.lastBackgroundView != null) {
                            backgroundPicker.lastBackgroundView.setImageBitmap(
                                    BitmapFactory.decodeResource(PurchaseManager.appContext.getResources(), R.drawable.outline_cloud_circle_24_black));
                        }
                    }
                }
            }
            backgroundPicker.startBlurTask();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Other code reads this static context, so it is set before any call into PurchaseManager
        // below.
        PurchaseManager.appContext = this.getApplicationContext();

        int currentOrientation = getResources().getConfiguration().smallestScreenWidthDp;
        if (currentOrientation < 600) {  // phones
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        overlayContainer = findViewById(R.id.overlayContainer);
        fragmentContainer = findViewById(R.id.fragmentContainer);

        fragmentContainer.setVisibility(View.GONE);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        supportFragmentManager.addOnBackStackChangedListener(new FragmentBackStackListener(this));

        final Canvas cv = new Canvas();
        int texMax = 0;

        // The full-size limit is the GL value when it is above 3000; otherwise, including when the
        // GL query throws, it is one eighth of the canvas's maximum bitmap height.
        try {
            texMax = getMaxTextureSize();
            if (texMax > 3000)
                maxFullSizeImage = texMax;
        } catch (Exception e) {
        }

        if (texMax <= 3000)
            maxFullSizeImage = (cv.getMaximumBitmapHeight() / 8);

        // Both limits are then capped: small at 2700, full at 5500, and full at 4000 on devices
        // with under 2 GB RAM. Example: GL 8192 gives 5500, then 4000 on a 1.5 GB device.
        maxSmallSizeImage = (cv.getMaximumBitmapHeight() / 8);
        if (maxSmallSizeImage > 2700) maxSmallSizeImage = 2700;
        if (maxFullSizeImage > 5500) maxFullSizeImage = 5500;

        Context context = PurchaseManager.appContext;
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        double GB = 1024d * 1024 * 1024;
        final float ramGB = memoryInfo.totalMem / (float) (GB);
        if (ramGB < 2f) {
            if (maxFullSizeImage > 4000)
                maxFullSizeImage = 4000;
        }

        // The view-size limit is shared through a static so code outside this activity uses the
        // same cap.
        ImageLimits.maxViewImageSize = maxSmallSizeImage;

        Log.d("TEST:", "##### maxSizeFullSizeImage:" + maxFullSizeImage);
        Log.d("TEST:", "##### maxSizeSmallSizeImageForTheView:" + maxSmallSizeImage);

        // banner ad container
        adContainer = findViewById(R.id.adContainerMaxView);
        adView = (AdView) findViewById(R.id.adViewGoogle);
        boolean isPro = PurchaseManager.isProVersion();
        // Ads are hidden from the start for pro users.
        if (isPro) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        try {
            PurchaseManager.initialize();
        } catch (Exception e) {
            e.printStackTrace();
        }

        sidePanel = findViewById(R.id.sidePanel);
        // The side panel starts hidden with no start margin.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sidePanel.getLayoutParams();
        params.setMarginStart(0);
        sidePanel.setLayoutParams(params);
        sidePanel.setVisibility(View.GONE);

        previousButton = findViewById(R.id.btnPrevious);
        // Navigation and template buttons start dimmed and unclickable until a photo is loaded.
        previousButton.setAlpha(0.3f);
        previousButton.setClickable(false);

        nextButton = findViewById(R.id.btnNext);
        nextButton.setAlpha(0.3f);
        nextButton.setClickable(false);

        templateButton = findViewById(R.id.btnShowTemplate);
        templateButton.setAlpha(0.3f);
        templateButton.setClickable(false);

        templateInfoButton = findViewById(R.id.btnShowInfoInTemplate);
        templateInfoButton.setAlpha(0.3f);
        templateInfoButton.setClickable(false);

        openImageButton = findViewById(R.id.btnOpenImage);

        cameraButton = findViewById(R.id.btnTakePhoto);
        LinearLayout seekBarLayout = findViewById(R.id.layoutSeekbar);

        infoText = findViewById(R.id.textViewInfo);

        progressBar = findViewById(R.id.PhotoProgressBar);
        progressBar.setVisibility(View.GONE);
        previewView = findViewById(R.id.PreviewImageView);

        photoView = findViewById(R.id.PhotoImageView);
        Bitmap startIcon = null;
        // The start icon fills the photo view until a photo is loaded; if the asset fails to open,
        // the view is left empty.
        try (InputStream in = PurchaseManager.appContext.getAssets().open("start_icon.png")) {
            startIcon = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
        }
        photoView.setImageBitmap(startIcon);
        photoView.setOnTouchListener(this);

        templateView = findViewById(R.id.TemplateImageView);

        // Initialize templateView to a neutral state
        templateView.setImageBitmap(null);

        if (photoView != null) {
            photoView.setOnTouchListener(this);
            gestureDetector = new GestureDetector(this, new TapGestureListener() {});
        }

        // init bottom bar
        bottomBar = findViewById(R.id.bottomBar);

        photoCanvas = findViewById(R.id.PhotoCanvas);

        moreButton = findViewById(R.id.btnOpenMoreMenu);

        templateSpinner = findViewById(R.id.background_spinner);
        previewContainer = findViewById(R.id.PreviewContainer);
        // Preview and spinner stay invisible, but still take part in layout, until later setup
        // shows them.
        previewContainer.setVisibility(View.INVISIBLE);
        spinnerLayout = findViewById(R.id.spinnerLayout);
        spinnerLayout.setVisibility(View.INVISIBLE);

        runOnUiThread(new DelayedRunnable(this, (byte) 4));

        // Posted to the overlay container so it runs after the first layout, when view sizes are
        // known.
        overlayContainer.post(new TemplateLoader(this, (byte)1));

        // Request code 1000 has no branch in onRequestPermissionsResult, so its result triggers no
        // follow-up action.
        PurchaseManager.checkPermission(this, 1000, false);

        resizeAdView();

        RelativeLayout adViews = findViewById(R.id.AppLovinAdView);
        // Ad view layout changes are handed to a listener so the ad area can react to size
        // changes.
        adViews.addOnLayoutChangeListener(
                new MainLayoutChangeListener(this, (byte) 1));

        // registers a broadcast receiver for receiving global broadcast messages
        IntentFilter filter = new IntentFilter("VSNotificationCenter");
        // Receives the app's own "VSNotificationCenter" broadcasts; onDestroy unregisters the
        // receiver.
        registerReceiver(notificationReceiver, filter, null, null, RECEIVER_NOT_EXPORTED);

        startBillingConnection();

        // Registered here, still within onCreate, which is early enough for the Activity Result
        // API.
        galleryLauncher = registerForActivityResult(
                new LauncherContract((byte) 0), new TemplateSelectionListener(this));
        getOnBackPressedDispatcher().addCallback(this, new BackNavigationCallback(this, (byte) 1));
    }
}
