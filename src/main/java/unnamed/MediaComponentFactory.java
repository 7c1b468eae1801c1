/*
 * Bundles many small framework callbacks into one class whose behaviour is picked by the kind byte
 * fixed at construction: 20 from the Context constructor, 6 from the no-argument one, any value
 * through the byte constructor, with shared instances for 25 and 28. Only get, supportsFormat,
 * create, getCueReplacementBehavior and toString branch on kind. The subtitle methods do real work
 * only for kind 0, where supportsFormat, create and getCueReplacementBehavior must cover the same
 * eight MIME types. Most other overrides return fixed values, pass their input through or throw
 * UnsupportedOperationException. createAdapter and onActionUp are the exceptions, and the static
 * helpers build a codec, default network settings, an async load job and a JSON store.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaCodec;
import android.os.SystemClock;
import android.os.Trace;
import android.view.MotionEvent;

import com.google.android.gms.internal.ads.zzagr;
import com.google.android.gms.internal.ads.zzahr;
import com.google.android.gms.internal.ads.zzaia;
import com.google.android.gms.internal.ads.zzaof;
import com.google.android.gms.internal.ads.zzaoh;
import com.google.android.gms.internal.ads.zzbvg;
import com.google.android.gms.internal.ads.zzchc;
import com.google.android.gms.internal.ads.zzgwr;
import com.google.android.gms.internal.ads.zzv;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlinx.coroutines.flow.Flow;

import org.json.JSONObject;

public final class MediaComponentFactory
        implements SubtitleParserFactory,
        ValueProvider,
        ProcessorFactory,
        ComponentFactory,
        ValueConverter,
        JsonMapper,
        TimeSource,
        CodecAdapterFactory,
        GestureHandler,
        SampleSource,
        SharingPolicy,
        IntMapper,
        LifecycleCallback,
        zzgwr,
        zzagr,
        zzaof,
        zzchc,
        zzbvg {
    public static MediaComponentFactory instance;
    public static final MediaComponentFactory SHARED_KIND_25 = new MediaComponentFactory((byte) 25);
    public static final MediaComponentFactory SHARED_KIND_28 = new MediaComponentFactory((byte) 28);
    /**
     * Read by the switch-based methods: 0 enables the subtitle MIME types, 13 changes toString,
     * and 22 makes get return a ProvidedValue. Every other method ignores it.
     */
    public final byte kind;

    /**
     * Fixes kind at 20; the context is not kept in any field.
     */
    public MediaComponentFactory(Context context) {
        this.kind = 20;
        context.getApplicationContext();
    }

    public MediaComponentFactory(byte b) {
        this.kind = b;
    }

    public MediaComponentFactory() {
        this.kind = 6;
        // Touches static state of these classes.
        int value = StaticConfig.value;
        DefaultSettings settings = DefaultSettings.INSTANCE;
    }

    /**
     * Instantiates the codec by the exact name in configuration.codecInfo, inside a systrace
     * section labelled with that name. The codec comes back unconfigured and unstarted;
     * createAdapter does those steps.
     */
    public static MediaCodec createCodec(CodecConfiguration configuration) throws IOException {
        String name = configuration.codecInfo.name;
        Trace.beginSection("createCodec:" + name);
        MediaCodec mediaCodec = MediaCodec.createByCodecName(name);
        Trace.endSection();
        return mediaCodec;
    }

    /**
     * Every write to builder.instance is preceded by copyOnWrite on the same builder, and build()
     * then yields the typed message, so any new setter here needs the same call first. Retry uses
     * 500 ms initial delay, 2500 ms maximum delay, multiplier 2.0, jitter 0.1 and 120000 ms (two
     * minutes) total. All four timeouts are 30000 ms.
     */
    public static NetworkSettings defaultNetworkSettings() {
        ProtoBuilder settingsBuilder = NetworkSettings.newBuilder();
        ProtoBuilder retryBuilder = RetryPolicy.newBuilder();
        retryBuilder.copyOnWrite();
        ((RetryPolicy) retryBuilder.instance).setMaxElapsedMillis(120000);
        retryBuilder.copyOnWrite();
        ((RetryPolicy) retryBuilder.instance).setInitialDelayMillis(500);
        retryBuilder.copyOnWrite();
        ((RetryPolicy) retryBuilder.instance).setJitterFactor(0.1F);
        retryBuilder.copyOnWrite();
        ((RetryPolicy) retryBuilder.instance).enableRetries();
        retryBuilder.copyOnWrite();
        ((RetryPolicy) retryBuilder.instance).setMaxDelayMillis(2500);
        retryBuilder.copyOnWrite();
        ((RetryPolicy) retryBuilder.instance).setBackoffMultiplier(2.0F);
        RetryPolicy retryPolicy = (RetryPolicy) retryBuilder.build();
        settingsBuilder.copyOnWrite();
        ((NetworkSettings) settingsBuilder.instance).setRetryPolicy(retryPolicy);
        ProtoBuilder timeoutBuilder = TimeoutSettings.newBuilder();
        timeoutBuilder.copyOnWrite();
        ((TimeoutSettings) timeoutBuilder.instance).setConnectTimeoutMillis(30000);
        timeoutBuilder.copyOnWrite();
        ((TimeoutSettings) timeoutBuilder.instance).setReadTimeoutMillis(30000);
        timeoutBuilder.copyOnWrite();
        ((TimeoutSettings) timeoutBuilder.instance).setWriteTimeoutMillis(30000);
        timeoutBuilder.copyOnWrite();
        ((TimeoutSettings) timeoutBuilder.instance).setCallTimeoutMillis(30000);
        TimeoutSettings timeoutSettings = (TimeoutSettings) timeoutBuilder.build();
        settingsBuilder.copyOnWrite();
        ((NetworkSettings) settingsBuilder.instance).setTimeouts(timeoutSettings);
        return (NetworkSettings) settingsBuilder.build();
    }

    /**
     * Runs LoadTask for owner and key in a scope made from context plus the background dispatcher,
     * and returns the job that TaskLauncher.launch produces.
     */
    public static LoadJob loadAsync(ApplicationContext owner, ExecutionContext context, String key) {
        return TaskLauncher.launch(new KindedHandler((byte) 6), null, null,
                ScopeFactory.create(context.plus(DispatcherProvider.background())), new LoadTask(owner, key), 4);
    }

    /**
     * Opens the store from the global ContextHolder.applicationContext. Returns null after logging
     * when that context has not been set or StorageManager.initialize reports false, so callers
     * must handle null.
     */
    public static JsonStore openStorage(StorageScope storageScope, ApplicationContext applicationContext) {
        Context context = ContextHolder.applicationContext;
        if (context == null) {
            Logger.error("JsonStorage: ApplicationContext not initialized");
            return null;
        }
        if (StorageManager.initialize(context)) {
            return StorageManager.open(storageScope);
        }
        Logger.error("StorageManager failed to initialize");
        return null;
    }

    @Override
    public final void onActionUp(StickerView stickerView, MotionEvent event) {
        Sticker sticker = stickerView.currentSticker;
        if (sticker != null) {
            stickerView.midPoint.set(sticker.getWidth() * 1.0F / 2.0F, sticker.getHeight() * 1.0F / 2.0F);
            Matrix matrix = sticker.matrix;
            PointF midPoint = stickerView.midPoint;
            // Mirror the sticker horizontally around its center.
            matrix.preScale(-1.0F, 1.0F, midPoint.x, midPoint.y);
            sticker.flipped ^= true;
            stickerView.invalidate();
        }
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 22:
                return new ProvidedValue();
            default: {
                ExecutorService executorService = Executors.newSingleThreadExecutor(new ConfiguredThreadFactory((byte) 1));
                CoroutineIntrinsics.checkNotNull(executorService);
                return executorService;
            }
        }
    }

    @Override
    public final zzaia b(int i, int i1) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object fromJson(JSONObject object) {
        return object;
    }

    @Override
    public final Flow command(CountStateFlow subscriptionCount) {
        return new StartFlow();
    }

    @Override
    public final JSONObject toJson(Object value) {
        return (JSONObject) value;
    }

    @Override
    public final void onActionDown(StickerView stickerView, MotionEvent event) {}

    @Override
    public final void onStarted() {}

    @Override
    public final CodecAdapter createAdapter(CodecConfiguration configuration) throws IOException {
        MediaCodec codec = null;
        try {
            codec = createCodec(configuration);
            Trace.beginSection("configureCodec");
            codec.configure(configuration.format, configuration.surface, configuration.crypto, 0);
            Trace.endSection();
            Trace.beginSection("startCodec");
            codec.start();
            Trace.endSection();
            return new SynchronousCodecAdapter(codec);
        } catch (IOException | RuntimeException e) {
            if (codec != null) {
                codec.release();
            }
            throw e;
        }
    }

    @Override
    public final void onActionMove(StickerView stickerView, MotionEvent event) {}

    @Override
    public final void j() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object convert(Object value) {
        ProtoEnumValue enumValue = ProtoEnumValue.forNumber((Integer) value);
        return enumValue == null ? ProtoEnumValue.UNRECOGNIZED : enumValue;
    }

    @Override
    public final void l(zzahr zzahr) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean supportsFormat(TrackFormat format) {
        switch (kind) {
            case 0: {
                String mimeType = format.sampleMimeType;
                return Objects.equals(mimeType, "text/x-ssa") || Objects.equals(mimeType, "text/vtt")
                        || Objects.equals(mimeType, "application/x-mp4-vtt") || Objects.equals(mimeType, "application/x-subrip")
                        || Objects.equals(mimeType, "application/x-quicktime-tx3g") || Objects.equals(mimeType, "application/pgs")
                        || Objects.equals(mimeType, "application/dvbsubs") || Objects.equals(mimeType, "application/ttml+xml");
            }
            default:
                return false;
        }
    }

    @Override
    public final long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void maybeThrowError() {}

    @Override
    public final int skipData(long positionUs) {
        return 0;
    }

    @Override
    public final Component createComponent(ComponentSpec spec) {
        // Passes the five spec fields to DefaultComponent unchanged.
        return new DefaultComponent(spec.source, spec.format, spec.handler, spec.listener, spec.options);
    }

    // Always reports end of stream.
    @Override
    public final int readData(FormatHolder formatHolder, InputBuffer buffer, int flags) {
        buffer.flags = 4;
        return -4;
    }

    @Override
    public final boolean t(zzv zzv) {
        return false;
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 13:
                return "SharingStarted.Eagerly";
            default:
                return super.toString();
        }
    }

    @Override
    public final CueParser create(TrackFormat format) {
        switch (kind) {
            case 0: {
                String mimeType = format.sampleMimeType;
                List initializationData = format.initializationData;
                CueParser parser = null;
                if (mimeType != null) {
                    switch (mimeType) {
                        case "application/dvbsubs": {
                            DvbSubtitleParser dvbParser = new DvbSubtitleParser();
                            // DVB needs initializationData with at least one byte array. Its first
                            // two unsigned shorts, read in turn, become the page id and ancillary
                            // page id of the subtitle service.
                            ParsableBytes data = new ParsableBytes((byte[]) initializationData.get(0));
                            int pageId = data.readUnsignedShort();
                            int ancillaryPageId = data.readUnsignedShort();
                            Paint paint = new Paint();
                            dvbParser.defaultPaint = paint;
                            paint.setStyle(Paint.Style.FILL_AND_STROKE);
                            // SRC makes drawn pixels replace whatever is already on the canvas.
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                            paint.setPathEffect(null);
                            Paint fillPaint = new Paint();
                            dvbParser.fillRegionPaint = fillPaint;
                            fillPaint.setStyle(Paint.Style.FILL);
                            // DST_OVER draws the fill behind content already present, so region
                            // fills do not cover drawn objects.
                            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                            fillPaint.setPathEffect(null);
                            dvbParser.canvas = new Canvas();
                            dvbParser.defaultDisplayDefinition = new DisplayDefinition(719, 575, 0, 719, 0, 575);
                            dvbParser.defaultColorLookupTable = new ColorLookupTable(0, new int[]{0, -1, -16777216, -8421505},
                                    DvbSubtitleParser.createDefault4BitClut(), DvbSubtitleParser.createDefault8BitClut());
                            dvbParser.subtitleService = new SubtitleService(pageId, ancillaryPageId, (byte) 0);
                            return dvbParser;
                        }
                        case "application/pgs":
                            return new KindedParser((byte) 5);
                        case "application/x-mp4-vtt":
                            return new KindedHandler((byte) 22);
                        case "text/vtt":
                            return new KindedDecoder((byte) 26);
                        case "application/x-quicktime-tx3g":
                            return new Tx3gParser(initializationData);
                        case "text/x-ssa":
                            return new SsaParser(initializationData);
                        case "application/x-subrip":
                            return new SubripParser();
                        case "application/ttml+xml":
                            return new TtmlParser();
                        default:
                            break;
                    }
                }
                // Reached for a null MIME type or one missing from the switch; parser is still
                // null here.
                Logger.warn(TextUtil.concat("Unsupported MIME type: ", mimeType));
                return parser;
            }
            default:
                throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
        }
    }

    @Override
    public final void onStopped() {}

    @Override
    public final int w(zzv zzv) {
        return 1;
    }

    @Override
    public final Processor createProcessor() {
        return new DefaultProcessor(false);
    }

    @Override
    public final zzaoh y(zzv zzv) {
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    @Override
    public final int getCueReplacementBehavior(TrackFormat format) {
        byte kind = this.kind;
        int behavior = 1;
        switch (kind) {
            case 0: {
                String mimeType = format.sampleMimeType;
                if (mimeType != null) {
                    switch (mimeType) {
                        case "application/dvbsubs":
                        case "application/pgs":
                        case "application/x-mp4-vtt":
                        case "application/x-quicktime-tx3g":
                        case "application/ttml+xml":
                            return 2;
                        case "text/vtt":
                        case "text/x-ssa":
                        case "application/x-subrip":
                            return behavior;
                        default:
                            break;
                    }
                }
                Logger.warn(TextUtil.concat("Unsupported MIME type: ", mimeType));
                return 0;
            }
            default:
                return 1;
        }
    }

    @Override
    public final Object zza_4() {
        int sdkInt = PlatformInfo.sdkInt;
        try {
            return Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
        } catch (Exception e) {
            ErrorHandler.handle(e);
            return null;
        }
    }

    @Override
    public final void zza_3() {}

    @Override
    public final int map(int i) {
        return i;
    }
}
