/*
 * Drives an Android MediaCodec in asynchronous mode and, through the same fields, also builds
 * ComponentSpec objects and CachingSource sessions; each role casts the Object fields to its own
 * types, so an instance works only in the role it was set up for. In the codec role, codec
 * callbacks arrive on a dedicated HandlerThread in a CodecCallback whose queued indices, buffer
 * infos and formats are read under its lock, while input queuing goes through an
 * InputBufferEnqueuer. configure must run first and sets state 1; I1 flushes, and G1 shuts the
 * codec down and releases it, setting state 2.
 */
package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Trace;
import android.view.Surface;

import com.google.android.gms.internal.ads.zzdo;
import com.google.android.gms.internal.ads.zzfq;
import com.google.android.gms.internal.ads.zzgvz;
import com.google.android.gms.internal.ads.zziz;
import com.google.android.gms.internal.ads.zzvq;
import com.google.android.gms.internal.ads.zzvu;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;

public final class CodecWrapper implements StreamSourceFactory, zzvu {

    /**
     * Codec role: the InputBufferEnqueuer; builder role: the ComponentFactory that build requires;
     * cache role: an optional CacheSinkFactory.
     */
    public Object callback;
    /**
     * Codec role: the CodecCallback whose lock guards the queued codec events read by L, g and F1;
     * builder role: the dependency set; cache role: the ReadSourceFactory for the read path.
     */
    public Object callbackState;
    /**
     * Codec role: 0 before configure, 1 once started, 2 after G1; in the builder and cache roles
     * it is passed on unchanged as a byte.
     */
    public byte state;
    /**
     * Codec role: set once the codec is released, so a repeated G1 never releases twice; builder
     * role: passed on as 0 or 1; cache role: when true, no CacheSink is built.
     */
    public boolean released;
    /**
     * Codec role: an optional zzvq used on API 35 and up; builder role: a third set handed to
     * ComponentSpec; cache role: an optional UpstreamFactory.
     */
    public Object codecTracker;
    /**
     * Codec role: the MediaCodec; builder role: the set of provided interfaces; cache role: the
     * MediaCache.
     */
    public Object codec;

    /**
     * Sets up the builder role: the primary interface and every additional one go into the
     * provided set, while the dependency set and the third set start empty.
     */
    public CodecWrapper(Class primary, Class... additional) {
        final HashSet<Class> deps = new HashSet<>();
        this.codec = deps;
        callbackState = new HashSet<>();
        state = 0;
        released = false;
        codecTracker = new HashSet<>();

        deps.add(primary);
        for (Class c : additional) {
            // Every additional interface must be non-null.
            Checks.notNull(c, "Null interface");
        }
        Collections.addAll(deps, additional);
    }

    /**
     * Appends a track label to name; for example, type 2 with "Track" gives "TrackVideo", and type
     * 7 gives "TrackUnknown(7)".
     */
    public static String appendTrackType(int type, String name) {
        StringBuilder stringBuilder = new StringBuilder(name);

        if (type == 1) {
            stringBuilder.append("Audio");
        } else if (type == 2) {
            stringBuilder.append("Video");
        } else {
            stringBuilder.append("Unknown(").append(type).append(")");
        }
        return stringBuilder.toString();
    }

    /**
     * Returns the callback's current format, which g replaces each time it hands out -2; while no
     * format is set, it throws IllegalStateException.
     */
    @Override
    public final MediaFormat F1() {
        CodecCallback codecCallback = (CodecCallback) this.callbackState;
        synchronized (codecCallback.lock) {
            MediaFormat mediaFormat = codecCallback.currentFormat;
            if (mediaFormat == null) {
                throw new IllegalStateException();
            }
            return mediaFormat;
        }
    }

    /**
     * Shuts the codec down; the outer finally makes the release run even if stopping the enqueuer
     * or the callback thread throws.
     */
    @Override
    public final void G1() {
        try {
            // Only a codec started by configure has an enqueuer and a callback thread to stop;
            // marking the callback as shut down under its lock makes L and g return -1 from then
            // on.
            if (state == 1) {
                ((InputBufferEnqueuer) this.callback).shutdown();
                CodecCallback codecCallback = (CodecCallback) this.callbackState;
                synchronized (codecCallback.lock) {
                    codecCallback.shutDown = true;
                    codecCallback.callbackThread.quit();
                    codecCallback.clearPending();
                }
            }
            state = 2;
        } finally {
            if (!this.released) {
                try {
                    // stop is called before release only on API 30 to 32.
                    if (Build.VERSION.SDK_INT >= 30 && Build.VERSION.SDK_INT < 33) {
                        ((MediaCodec) this.codec).stop();
                    }
                } finally {
                    // The codec is always released, even when stopping it failed.
                    if (Build.VERSION.SDK_INT >= 35) {
                        // On API 35 and up, the zzvq helper, if one is set, is handed the codec
                        // before release.
                        zzvq loudnessHelper = (zzvq) this.codecTracker;
                        if (loudnessHelper != null) {
                            loudnessHelper.b((MediaCodec) this.codec);
                        }
                    }
                    ((MediaCodec) this.codec).release();
                    // Once released is set, a repeated G1 skips this release block.
                    this.released = true;
                }
            }
        }
    }

    /**
     * Flushes in the order enqueuer, codec, callback bookkeeping, then restarts; in asynchronous
     * mode, MediaCodec needs start after flush before it delivers callbacks again.
     */
    @Override
    public final void I1() {
        ((InputBufferEnqueuer) this.callback).flush();
        ((MediaCodec) this.codec).flush();
        CodecCallback codecCallback = (CodecCallback) this.callbackState;
        synchronized (codecCallback.lock) {
            // While pendingFlushCount is above zero, L and g return -1 without touching the
            // queues; the runnable posted next waits on the handler behind any callbacks already
            // queued there.
            codecCallback.pendingFlushCount++;
            Handler handler = codecCallback.handler;
            String utilValue = zzfq.a;
            handler.post(new CallbackRunnable(codecCallback, (byte) 13));
        }
        ((MediaCodec) this.codec).start();
    }

    /**
     * Dequeues an input buffer index, returning -1 (the value of MediaCodec.INFO_TRY_AGAIN_LATER)
     * when a flush is pending, after shutdown, or when nothing is queued.
     */
    @Override
    public final int L() {
        ((InputBufferEnqueuer) this.callback).checkError();
        CodecCallback codecCallback = (CodecCallback) this.callbackState;
        synchronized (codecCallback.lock) {
            codecCallback.checkState();
            if (codecCallback.pendingFlushCount > 0 || codecCallback.shutDown) {
                return -1;
            } else {
                zzdo indices = (zzdo) codecCallback.inputBufferIndices;
                // When b equals c there is no queued index; otherwise a[b] is taken and b becomes
                // (b + 1) & d.
                int head = indices.b;
                if (head == indices.c) {
                    return -1;
                } else {
                    if (head == indices.c) {
                        throw new ArrayIndexOutOfBoundsException();
                    }
                    int index = indices.a[head];
                    indices.b = (head + 1) & indices.d;
                    return index;
                }
            }
        }
    }

    @Override
    public final void N1() {
        ((MediaCodec) this.codec).detachOutputSurface();
    }

    @Override
    public final void a(ArrayList arrayList) {
        ((MediaCodec) this.codec).subscribeToVendorParameters(arrayList);
    }

    @Override
    public final void b(int i) {
        ((MediaCodec) this.codec).releaseOutputBuffer(i, false);
    }

    @Override
    public final void c(Bundle bundle) {
        ((InputBufferEnqueuer) this.callback).setParameters(bundle);
    }

    @Override
    public final void d(Surface surface) {
        ((MediaCodec) this.codec).setOutputSurface(surface);
    }

    @Override
    public final ByteBuffer e(int i) {
        return ((MediaCodec) this.codec).getInputBuffer(i);
    }

    /**
     * Runs the task on the calling thread while holding the callback lock, so it cannot interleave
     * with L, g, F1 or the bookkeeping in I1.
     */
    @Override
    public final void f(CodecTask task) {
        CodecTaskRunnable runnable = new CodecTaskRunnable(this, task, (byte) 0);
        CodecCallback codecCallback = (CodecCallback) this.callbackState;
        synchronized (codecCallback.lock) {
            codecCallback.checkState();
            runnable.run();
        }
    }

    /**
     * Dequeues an output event. A non-negative index fills bufferInfo from the next queued
     * BufferInfo; -2 (MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) makes the next queued format current
     * for F1; -1 means a flush is pending, the callback is shut down or nothing is queued. For
     * example, with -2 then 5 queued, the first call returns -2 and updates the format, and the
     * second returns 5 with its offset, size, time and flags copied.
     */
    @Override
    public final int g(MediaCodec.BufferInfo bufferInfo) {
        ((InputBufferEnqueuer) this.callback).checkError();
        CodecCallback codecCallback = (CodecCallback) this.callbackState;
        synchronized (codecCallback.lock) {
            codecCallback.checkState();
            int index = -1;
            if (codecCallback.pendingFlushCount <= 0 && !codecCallback.shutDown) {
                zzdo indices = (zzdo) codecCallback.outputBufferIndices;
                int head = indices.b;
                if (head != indices.c) {
                    if (head == indices.c) {
                        throw new ArrayIndexOutOfBoundsException();
                    }
                    index = indices.a[head];
                    indices.b = (head + 1) & indices.d;
                    // Negative values other than -2 are returned unchanged, without consuming a
                    // BufferInfo or a format.
                    if (index >= 0) {
                        // A buffer can only be returned once the output format is known.
                        if (codecCallback.currentFormat == null) {
                            throw null;
                        }
                        MediaCodec.BufferInfo queuedInfo = (MediaCodec.BufferInfo) codecCallback.bufferInfos.remove();
                        bufferInfo.set(queuedInfo.offset, queuedInfo.size, queuedInfo.presentationTimeUs, queuedInfo.flags);
                    } else if (index == -2) {
                        codecCallback.currentFormat = (MediaFormat) codecCallback.formats.remove();
                        index = -2;
                    }
                }
            }
            return index;
        }
    }

    @Override
    public final void h(int i) {
        ((MediaCodec) this.codec).setVideoScalingMode(i);
    }

    @Override
    public final void i(int i, int i2, long j, int i3) {
        ((InputBufferEnqueuer) this.callback).queueInputBuffer(i, i2, j, i3);
    }

    /**
     * Replaces the listener under the callback lock and always reports success.
     */
    @Override
    public final boolean j(CodecEventListener listener) {
        CodecCallback codecCallback = (CodecCallback) this.callbackState;
        synchronized (codecCallback.lock) {
            codecCallback.listener = listener;
        }
        return true;
    }

    @Override
    public final void k(int i, long j) {
        ((MediaCodec) this.codec).releaseOutputBuffer(i, j);
    }

    @Override
    public final void l(int i, zziz cryptoInfo, long j, int i2) {
        ((InputBufferEnqueuer) this.callback).queueSecureInputBuffer(i, cryptoInfo, j, i2);
    }

    /**
     * Adds a dependency of the component being built.
     */
    public final void addDependency(Dependency dependency) {
        // Components are not allowed direct dependencies on the interface they provide.
        if (((HashSet) this.codec).contains(dependency.type)) {
            // A rejected dependency is reported and never added to the set.
            Logger.failArgument("Components are not allowed to depend on interfaces they themselves provide.");
        } else {
            ((HashSet) this.callbackState).add(dependency);
        }
    }

    /**
     * Requires a factory to have been set; without one, it reports through Logger.failState and
     * returns null. The provided and dependency sets are copied into new HashSets, so later
     * addDependency calls leave a built spec unchanged, while the third set is passed on as is.
     */
    public final ComponentSpec build() {
        boolean z = true;
        if (((ComponentFactory) this.callback) == null) {
            z = false;
        }
        if (!z) {
            Logger.failState("Missing required property: factory.");
            return null;
        }
        return new ComponentSpec(new HashSet((HashSet) this.codec), new HashSet((HashSet) this.callbackState), state, released ? 1 : 0, (ComponentFactory) this.callback, (HashSet) this.codecTracker);
    }

    /**
     * Starts the codec in asynchronous mode and may run only once, while the callback has no
     * handler yet. Order matters here: the callback thread must be running before its looper is
     * taken, and setCallback must come before MediaCodec.configure for asynchronous mode.
     */
    public final void configure(MediaFormat mediaFormat, Surface surface, int i) {
        CodecCallback codecCallback = (CodecCallback) this.callbackState;
        MediaCodec mediaCodec = (MediaCodec) this.codec;
        zzgvz.f(codecCallback.handler == null);
        HandlerThread handlerThread = codecCallback.callbackThread;
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        mediaCodec.setCallback(codecCallback, handler);
        codecCallback.handler = handler;
        Trace.beginSection("configureCodec");
        mediaCodec.configure(mediaFormat, surface, null, i);
        Trace.endSection();
        ((InputBufferEnqueuer) this.callback).start();
        Trace.beginSection("startCodec");
        mediaCodec.start();
        Trace.endSection();
        // On API 35 and up, the codec is added to the zzvq helper only when the helper holds no
        // LoudnessCodecController or that controller's addMediaCodec returns true.
        if (Build.VERSION.SDK_INT >= 35) {
            zzvq loudnessHelper = (zzvq) this.codecTracker;
            if (loudnessHelper != null) {
                LoudnessCodecController loudnessCodecController = loudnessHelper.b;
                if (loudnessCodecController == null || loudnessCodecController.addMediaCodec(mediaCodec)) {
                    zzgvz.f(loudnessHelper.a.add(mediaCodec));
                }
            }
        }
        // State 1 is what makes G1 stop the enqueuer and the callback thread.
        state = 1;
    }

    @Override
    public final ByteBuffer t(int i) {
        return ((MediaCodec) this.codec).getOutputBuffer(i);
    }

    /**
     * Builds a CachingSource over the MediaCache: the upstream comes from the optional
     * UpstreamFactory, the read path from the ReadSourceFactory, and a write sink is made only
     * when writing is not disabled and there is an upstream to copy from.
     */
    @Override
    public final StreamSource buildSession() {
        StreamSource upstream;
        UpstreamFactory upstreamFactory = (UpstreamFactory) this.codecTracker;
        if (upstreamFactory != null) {
            upstream = upstreamFactory.buildSession();
        } else {
            upstream = null;
        }
        byte flags = this.state;
        MediaCache cache = (MediaCache) this.codec;
        CacheSink sink = null;
        if (!this.released && upstream != null) {
            CacheSinkFactory sinkFactory = (CacheSinkFactory) this.callback;
            if (sinkFactory != null) {
                // A sink factory supplies its own cache, which must be non-null or requireNonNull
                // throws; without a factory, the sink writes to this instance's cache.
                sink = new CacheSink(Objects.requireNonNull((MediaCache) sinkFactory.cache));
            } else {
                sink = new CacheSink(cache);
            }
        }
        return new CachingSource(cache, upstream, ((ReadSourceFactory) this.callbackState).buildSession(), sink, flags);
    }

    /**
     * Leaves every reference field null, state 0 and released false.
     */
    public CodecWrapper() {}

}
