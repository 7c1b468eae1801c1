/*
 * Gathers static Android helpers. They cover a lazily filled table of typefaces that chain custom
 * fallback fonts, a GPU blur for bitmaps, one-line wrappers around single platform calls, and a
 * check of whether a video decoder handles a given size and frame rate. getTypeface returns only
 * Typeface.DEFAULT until loadFallbackFonts has filled the table. resolveVideoDecoderSupport calls
 * probeHardwareAvcLevel and stores its decision in CodecCoverageState. Once that field is set,
 * later calls skip the probes.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.HardwareRenderer;
import android.graphics.Insets;
import android.graphics.RecordingCanvas;
import android.graphics.Rect;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.hardware.HardwareBuffer;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodecInfo;
import android.os.Build;
import android.os.Trace;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowInsets;
import android.widget.PopupWindow;

import com.google.android.gms.internal.ads.zzt;
import com.google.android.gms.internal.ads.zzv;
import com.google.android.gms.internal.ads.zzvy;
import com.google.android.gms.internal.ads.zzwj;
import com.google.android.gms.internal.ads.zzwp;

import java.io.IOException;
import java.util.List;

public abstract class TypefaceUtils {
    /**
     * Null until loadFallbackFonts runs, then one slot per requested resource. On API 29 and
     * later, each slot holds a built typeface or DEFAULT. Below 29, a slot holds what the loader
     * returned, or null for a restricted context.
     */
    public static Typeface[] fallbackTypefaces;

    /**
     * Any of these cases returns Typeface.DEFAULT: an unloaded table, an index out of range, or an
     * empty slot. Example: with three loaded fonts, index 3 or -1 gives DEFAULT.
     */
    public static Typeface getTypeface(int bundleIndex) {
        // Reads the static field once into a local, so the checks and the read use the same array.
        Typeface[] typefaces = fallbackTypefaces;
        if (typefaces != null && bundleIndex >= 0 && bundleIndex < typefaces.length) {
            Typeface typeface = typefaces[bundleIndex];
            return typeface != null ? typeface : Typeface.DEFAULT;
        }
        return Typeface.DEFAULT;
    }

    /**
     * Synchronized and guarded by the null check, so only the first successful allocation fills
     * the table. Later calls leave it as it is, even when they pass a different resource array. A
     * null array throws NullPointerException.
     */
    public static synchronized void loadFallbackFonts(Context context, int[] fontFileRes) throws IOException {
        if (fallbackTypefaces == null) {
            fallbackTypefaces = new Typeface[fontFileRes.length];
            // Font, FontFamily and Typeface.CustomFallbackBuilder exist from API 29. Older
            // releases load each resource on its own, without a fallback chain.
            if (Build.VERSION.SDK_INT >= 29) {
                // The five fallback families are built once before the loop and shared by every
                // slot. An IOException while building any of them propagates to the caller.
                Font bahamas9 = new Font.Builder(context.getResources(), R.font.bahamas_9).build();
                FontFamily bahamas9Family = new FontFamily.Builder(bahamas9).build();

                Font sleep9 = new Font.Builder(context.getResources(), R.font.sleep_9).build();
                FontFamily sleep9Family = new FontFamily.Builder(sleep9).build();

                Font prussia8 = new Font.Builder(context.getResources(), R.font.prussia_8).build();
                FontFamily prussia8Family = new FontFamily.Builder(prussia8).build();

                Font timeWarp = new Font.Builder(context.getResources(), R.font.timewarp).build();
                FontFamily timeWarpFamily = new FontFamily.Builder(timeWarp).build();

                Font frostedElliot = new Font.Builder(context.getResources(), R.font.frostedelliot).build();
                FontFamily frostedElliotFamily = new FontFamily.Builder(frostedElliot).build();

                for (int bundleIndex = 0; bundleIndex < fontFileRes.length; bundleIndex++) {
                    try {
                        Font player = new Font.Builder(context.getResources(), fontFileRes[bundleIndex]).build();
                        // Glyphs missing from the requested font are looked up in the fallback
                        // families in the order added, from bahamas9 first to frostedElliot last.
                        fallbackTypefaces[bundleIndex] = new Typeface.CustomFallbackBuilder(new FontFamily.Builder(player).build())
                                .addCustomFallback(bahamas9Family)
                                .addCustomFallback(sleep9Family)
                                .addCustomFallback(prussia8Family)
                                .addCustomFallback(timeWarpFamily)
                                .addCustomFallback(frostedElliotFamily)
                                .build();
                    } catch (IOException e) {
                        // A resource that fails affects only its own slot; the loop continues with
                        // the next index.
                        fallbackTypefaces[bundleIndex] = Typeface.DEFAULT;
                    }
                }
            } else {
                for (int bundleIndex = 0; bundleIndex < fontFileRes.length; bundleIndex++) {
                    Typeface typeface;
                    // A restricted context skips loading and stores null, which getTypeface turns
                    // into DEFAULT.
                    if (context.isRestricted()) {
                        typeface = null;
                    } else {
                        typeface = FontResourceLoader.loadFont(context, fontFileRes[bundleIndex], new TypedValue(), 0, null, false, false);
                    }
                    fallbackTypefaces[bundleIndex] = typeface;
                }
            }
        }
    }

    /**
     * Returns the input itself in three cases: it is null, the API is below 31, or any step
     * throws. Otherwise it returns a new mutable ARGB_8888 bitmap of the same size holding the
     * blurred image.
     */
    public static Bitmap blurBitmap(Bitmap input, float radius) {
        if (input == null) {
            return null;
        }

        // RenderEffect.createBlurEffect exists from API 31, so older releases get the input back
        // unblurred.
        if (Build.VERSION.SDK_INT >= 31) {
            ImageReader reader = null;
            RenderNode node = null;
            HardwareRenderer renderer = null;

            try {
                int width = input.getWidth();
                int height = input.getHeight();

                // One image slot is enough because exactly one frame is drawn. The usage flags let
                // the GPU render into the buffer and also sample from it.
                reader = ImageReader.newInstance(width, height, HardwareBuffer.RGBA_8888, 1, HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | HardwareBuffer.USAGE_GPU_COLOR_OUTPUT);
                node = new RenderNode("BlurEffect");
                node.setPosition(0, 0, width, height);
                // CLAMP makes the blur near the edges sample the edge pixels instead of
                // transparency.
                node.setRenderEffect(RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP));
                renderer = new HardwareRenderer();
                renderer.setSurface(reader.getSurface());
                renderer.setContentRoot(node);

                RecordingCanvas canvas = node.beginRecording();
                canvas.drawBitmap(input, 0, 0, null);
                node.endRecording();

                // Waiting for present makes the frame reach the reader before acquireNextImage is
                // called; otherwise no image may be ready yet.
                renderer.createRenderRequest().setWaitForPresent(true).syncAndDraw();
                Image image = reader.acquireNextImage();

                try {
                    if (image != null) {
                        HardwareBuffer hwBuffer = image.getHardwareBuffer();
                        try {
                            if (hwBuffer != null) {
                                // The wrapped bitmap is backed by the hardware buffer. It is
                                // therefore copied into a software ARGB_8888 bitmap before the
                                // buffer and the image are closed below.
                                Bitmap wrapped = Bitmap.wrapHardwareBuffer(hwBuffer, ColorSpace.get(ColorSpace.Named.SRGB));
                                if (wrapped != null) {
                                    input = wrapped.copy(Bitmap.Config.ARGB_8888, true);
                                }
                            }
                        } finally {
                            if (hwBuffer != null) {
                                hwBuffer.close();
                            }
                        }
                    }
                } finally {
                    if (image != null) {
                        image.close();
                    }
                }
            } catch (Throwable t) {
                // Any Throwable, including errors, is only printed, and the original input is
                // returned.
                t.printStackTrace();
            } finally {
                // Each object that was created gets released here, even when an earlier step
                // threw.
                if (node != null) {
                    node.discardDisplayList();
                }
                if (renderer != null) {
                    renderer.destroy();
                }
                if (reader != null) {
                    reader.close();
                }
            }
        }
        return input;
    }

    /**
     * Replaces the contents of insets with the system window insets that remain after view
     * consumes its share. Per computeSystemWindowInsets, reference receives the part the view
     * should apply locally.
     */
    public static void applyWindowInsets(View view, Rect insets, Rect reference) {
        WindowInsets rawInsets = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(insets)).build();
        Insets result = view.computeSystemWindowInsets(rawInsets, reference).getSystemWindowInsets();
        insets.set(result.left, result.top, result.right, result.bottom);
    }

    public static String packageNameOf(Context context) {
        return context.getOpPackageName();
    }

    public static Insets opticalInsetsOf(Drawable drawable) {
        return drawable.getOpticalInsets();
    }

    public static boolean isTraceEnabled() {
        return Trace.isEnabled();
    }

    public static Insets makeInsets(int left, int top, int right, int bottom) {
        return Insets.of(left, top, right, bottom);
    }

    public static void rebaseTheme(Resources.Theme theme) {
        theme.rebase();
    }

    public static final void registerLifecycleCallbacks(Activity activity, LifecycleReporter.ActivityCallbacks callback) {
        activity.registerActivityLifecycleCallbacks(callback);
    }

    public static void setAllowContextualActions(Notification.Builder builder, boolean value) {
        builder.setAllowSystemGeneratedContextualActions(value);
    }

    public static void clearBubbleMetadata(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }

    public static void disableContextual(Notification.Action.Builder builder) {
        builder.setContextual(false);
    }

    public static void setPopupEpicenterBounds(PopupWindow window, Rect bounds) {
        window.setEpicenterBounds(bounds);
    }

    public static void setPopupClippedToScreen(PopupWindow window, boolean value) {
        window.setIsClippedToScreen(value);
    }

    public static void setPopupTouchModal(PopupWindow window, boolean value) {
        window.setTouchModal(value);
    }

    // 0 when performance points are unavailable or ignored, 2 when one covers the request, 1 otherwise.
    public static int resolveVideoDecoderSupport(MediaCodecInfo.VideoCapabilities capabilities, int width, int height, double fps) {
        List<MediaCodecInfo.VideoCapabilities.PerformancePoint> points = capabilities.getSupportedPerformancePoints();
        // A null or empty list means the codec publishes no performance points, so 0 is returned
        // without any probe.
        if (points != null && !points.isEmpty()) {
            MediaCodecInfo.VideoCapabilities.PerformancePoint current =
                    new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, (int) fps);
            // Starts at 1 and becomes 2 at the first published point that covers the request; the
            // remaining points are not checked.
            int verdict = 1;
            for (int index = 0; index < points.size(); index++) {
                if (points.get(index).covers(current)) {
                    verdict = 2;
                    break;
                }
            }
            // Only an uncovered request consults the probes, and only while the stored decision is
            // still unset; every uncovered request then follows the stored decision.
            if (verdict == 1 && CodecCoverageState.ignorePerformancePoints == null) {
                boolean ignore = true;
                int sdk = Build.VERSION.SDK_INT;
                // From API 37 on, points are never ignored. On 35 and 36, they are kept unless the
                // secure probe returns 1. Below 35, the non-secure probe must also return 2.
                // Example: on API 34 with a secure result of 2 and a non-secure result of 0,
                // ignore stays true and the method returns 0.
                if (sdk < 37) {
                    int secureResult = probeHardwareAvcLevel(true);
                    if (sdk >= 35 ? secureResult != 1 : probeHardwareAvcLevel(false) == 2 && secureResult != 1) {
                        ignore = false;
                    }
                } else {
                    ignore = false;
                }
                // Stored whatever the outcome, so the probes run only on the first uncovered
                // request.
                CodecCoverageState.ignorePerformancePoints = ignore;
            }
            if (verdict == 1 && CodecCoverageState.ignorePerformancePoints) {
                return 0;
            }
            return verdict;
        }
        return 0;
    }

    // 2 if an AVC decoder covers 1280x720 at 60 fps, 1 if the first one with performance points does not, 0 otherwise.
    public static int probeHardwareAvcLevel(boolean secure) {
        try {
            zzt formatBuilder = new zzt();
            formatBuilder.d("video/avc");
            zzv format = new zzv(formatBuilder);
            if (format.o != null) {
                com.google.android.gms.internal.ads.s probeResult = zzwp.b(format, secure, false);
                // Decoders are visited in the order probeResult yields them. The first one whose
                // video capabilities list performance points decides the result; later ones are
                // never examined.
                for (int limit = 0; limit < probeResult.d; limit++) {
                    MediaCodecInfo.VideoCapabilities hardwareCaps = ((zzvy) probeResult.get(limit)).d.getVideoCapabilities();
                    if (hardwareCaps != null) {
                        List<MediaCodecInfo.VideoCapabilities.PerformancePoint> hwPoints = hardwareCaps.getSupportedPerformancePoints();
                        if (hwPoints != null && !hwPoints.isEmpty()) {
                            MediaCodecInfo.VideoCapabilities.PerformancePoint target =
                                    new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
                            for (int index = 0; index < hwPoints.size(); index++) {
                                if (hwPoints.get(index).covers(target)) {
                                    return 2;
                                }
                            }
                            return 1;
                        }
                    }
                }
            }
        } catch (zzwj unused) {
        }
        // Reached in three cases: format.o is null, no decoder lists performance points, or zzwj
        // was thrown during the probe.
        return 0;
    }
}
