/*
 * Routes Flutter method-channel calls that drive a DSP playback engine: start, stop, seek, pause,
 * volume, processor parameters, waveform extraction and diagnostics. The class also acts as a
 * media3 codec-adapter factory, a bounding-box accumulator for matrix-transformed points, a
 * one-shot receiver unregistration guard and a single-drainer listener queue. Each role reads the
 * three shared fields as a different type, so a method only works on an instance whose fields hold
 * the types it casts to. For the channel, context is the Android Context, activeEngine the current
 * AudioEngine and isDspActive its running flag, and failures are mostly answered as false, null, 0
 * or warnings.
 */
package app.audio.bridge;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Trace;
import android.util.Log;
import android.view.Surface;

import androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecAdapter;
import androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecBufferEnqueuer;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;
import androidx.media3.exoplayer.mediacodec.MediaCodecBufferEnqueuer;
import androidx.media3.exoplayer.mediacodec.SynchronousMediaCodecBufferEnqueuer;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import app.audio.AudioEngine;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;

import effects.DelayLines;
import effects.SideSleepingProcessor;

import features.ApiFeature;

import integrity.IntegrityReport;

import audio.AudioSessionManager;
import audio.NativeAudioDecoder;

import processing.ProcessorChain;

import androidx.media3.exoplayer.AudioBecomingNoisyManager.AudioBecomingNoisyReceiver;

import runnables.DispatchRunnable;

import com.google.common.base.Supplier;

import app.bridge.WaveformTask;

/**
 * Instances come from the implicit no-argument constructor, builder() or build(); none of these
 * fills context or activeEngine for the channel, codec, point or queue roles, so callers assign
 * those fields directly before use.
 */
public final class AudioBridgeHandler implements MethodChannel.MethodCallHandler, MediaCodecAdapter.Factory {
    // The three fields are shared by several roles of this class; each method casts them to what it needs.
    public boolean isDspActive;
    /**
     * Read as an Android Context for channel calls and receiver unregistration, a
     * Supplier<HandlerThread> for the adapter callbacks, a double[] 4x4 matrix, the lock of the
     * listener queue, or, on an instance made by build(), an ApiFeature[].
     */
    public Object context;
    /**
     * Read as the current AudioEngine, a Supplier<HandlerThread> for the buffer enqueuer, a
     * double[] bounds array, the registered receiver, the lazily created listener ArrayDeque, an
     * ApiFeature[] in build(), or the instance build() was called on.
     */
    public Object activeEngine;

    /**
     * Returns a fresh instance with only isDspActive set to true; context and activeEngine stay
     * null until assigned, and build() rejects a null context.
     */
    public static AudioBridgeHandler builder() {
        AudioBridgeHandler handler = new AudioBridgeHandler();
        handler.isDspActive = true;
        return handler;
    }

    /**
     * Creates a new main-looper Handler on every call and posts a DispatchRunnable made from 7 and
     * the callback, so the runnable runs later on the main thread rather than during this call.
     */
    public static void postToMainThread(Function1 callback) {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(7, callback));
    }

    /**
     * Reads activeEngine as the ApiFeature[] and returns a new instance whose context is that
     * array and whose activeEngine points back at this instance.
     */
    public AudioBridgeHandler build() {
        // checkArgument throws IllegalArgumentException with this message when context was never
        // assigned; its value is otherwise unused here.
        Preconditions.checkArgument(context != null, "execute parameter required");
        ApiFeature[] features = (ApiFeature[]) activeEngine;
        boolean autoResolve = isDspActive;
        AudioBridgeHandler built = new AudioBridgeHandler();
        built.activeEngine = this;
        built.context = features;
        // The new flag is true only when the array is non-null and this flag was set; builder()
        // followed by build() with activeEngine left null yields false.
        built.isDspActive = features != null && autoResolve;
        return built;
    }

    /**
     * Steps run in order: create the codec by name, pick the buffer enqueuer and base flags, wrap
     * both in an asynchronous adapter, then configure through initialize; any step may throw, and
     * the catch releases whatever already exists.
     */
    @Override
    public AsynchronousMediaCodecAdapter createCodec(MediaCodecAdapter.Configuration configuration) throws IOException {
        String codecName = configuration.codecInfo.name;
        AsynchronousMediaCodecAdapter adapter = null;
        MediaCodec codec = null;
        try {
            // The trace section carries the codec name so creation time is visible in system
            // traces; it closes after the adapter is built, so configuration in initialize falls
            // outside it.
            Trace.beginSection("createCodec:" + codecName);
            codec = MediaCodec.createByCodecName(codecName);
            MediaCodecBufferEnqueuer enqueuer;
            int baseFlags;
            // CONFIGURE_FLAG_USE_CRYPTO_ASYNC is only ever paired with SynchronousMediaCodecBufferEnqueuer. Otherwise the enqueuer runs on
            // the handler thread supplied through activeEngine, and the flags start at 0.
            if (this.isDspActive && Build.VERSION.SDK_INT >= 36) {
                enqueuer = new SynchronousMediaCodecBufferEnqueuer(codec);
                baseFlags = MediaCodec.CONFIGURE_FLAG_USE_CRYPTO_ASYNC;
            } else {
                // The enqueuer thread comes from activeEngine's supplier and the callback thread
                // below from context's supplier, so both fields must hold a
                // Supplier<HandlerThread> in this role; each get() runs once per codec.
                enqueuer = new AsynchronousMediaCodecBufferEnqueuer(codec, ((Supplier<HandlerThread>) this.activeEngine).get());
                baseFlags = 0;
            }
            adapter = new AsynchronousMediaCodecAdapter(codec, ((Supplier<HandlerThread>) this.context).get(), enqueuer, configuration.loudnessCodecController);
            Trace.endSection();
            Surface surface = configuration.surface;
            // CONFIGURE_FLAG_DETACHED_SURFACE configures the codec without an output surface.
            int flags = surface == null && configuration.codecInfo.detachedSurfaceSupported && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ? baseFlags | MediaCodec.CONFIGURE_FLAG_DETACHED_SURFACE : baseFlags;
            // Example: with baseFlags 0, no surface, detached surfaces supported and API 35 or
            // higher, flags become CONFIGURE_FLAG_DETACHED_SURFACE; with a surface present, flags
            // stay equal to baseFlags.
            AsynchronousMediaCodecAdapter.initialize(adapter, configuration.mediaFormat, surface, configuration.crypto, flags);
            return adapter;
        } catch (Exception e) {
            // Once built, the adapter owns the codec, so only the adapter is released; before that
            // the bare codec is released if createByCodecName succeeded, so a created codec is not
            // left held.
            if (adapter == null) {
                if (codec != null) {
                    codec.release();
                }
            } else {
                adapter.release();
            }
            // Because the try block can throw only IOException or unchecked exceptions, rethrowing
            // e compiles under the declared throws clause and keeps the original exception type.
            throw e;
        }
    }

    // Expands the bounds [minX, maxX, minY, maxY] held in activeEngine by the point (x, y)
    // transformed with the 4x4 matrix held in context; isDspActive marks an affine matrix.
    public void addTransformedPoint(double x, double y) {
        // The matrix is read column-major: x' = m0*x + m4*y + m12 and y' = m1*x + m5*y + m13, both
        // divided by w = m3*x + m7*y + m15 when not affine.
        double[] matrix = (double[]) context;
        boolean affine = isDspActive;
        double scale = 1.0;
        if (!affine) {
            // Example: with m15 = 2 and m3, m7 zero, scale is 0.5 and both coordinates are halved;
            // affine matrices skip this divide and keep scale 1.
            scale = 1.0 / (matrix[7] * y + matrix[3] * x + matrix[15]);
        }
        // Example: identity with m12 = 10 and m13 = 5 maps (2, 3) to (12, 8); bounds [0, 10, 0,
        // 10] then become [0, 12, 0, 10].
        double tx = (matrix[4] * y + matrix[0] * x + matrix[12]) * scale;
        double ty = (matrix[5] * y + matrix[1] * x + matrix[13]) * scale;
        double[] bounds = (double[]) activeEngine;
        // Each axis tests min before max with else-if, so a coordinate below the minimum is never
        // compared to the maximum; this relies on bounds already holding min <= max, for example
        // seeded from a first point.
        if (tx < bounds[0]) {
            bounds[0] = tx;
        } else if (tx > bounds[1]) {
            bounds[1] = tx;
        }
        if (ty < bounds[2]) {
            bounds[2] = ty;
            // Returning here mirrors the else-if on x: with ordered bounds, a ty below minY cannot
            // also exceed maxY.
            return;
        }
        if (ty > bounds[3]) {
            bounds[3] = ty;
        }
    }

    /**
     * isDspActive marks the receiver as registered; clearing it after unregistering makes a second
     * call a no-op instead of Context.unregisterReceiver throwing IllegalArgumentException for an
     * unknown receiver.
     */
    public final void unregisterReceiver() {
        AudioBecomingNoisyReceiver receiver = (AudioBecomingNoisyReceiver) activeEngine;
        Context receiverContext = (Context) context;
        if (isDspActive) {
            receiverContext.unregisterReceiver(receiver);
            isDspActive = false;
        }
    }

    public final void enqueue(OnCompleteListener task) {
        // context is the lock shared with drainQueue and must be non-null; the deque is created on
        // first use, and ArrayDeque rejects a null listener with NullPointerException.
        synchronized (context) {
            if (activeEngine == null) {
                activeEngine = new ArrayDeque<>();
            }
            ((ArrayDeque) activeEngine).add(task);
        }
    }

    // Runs queued tasks outside the lock; only one caller drains at a time.
    public final void drainQueue(Task completedTask) {
        // The flag is tested and set within one lock, so a concurrent caller sees it true and
        // returns at once; with no deque yet, nothing was ever enqueued.
        synchronized (context) {
            if (activeEngine == null || isDspActive) {
                return;
            }
            isDspActive = true;
        }
        // Each poll takes the lock separately, so enqueue can add listeners while one runs, and
        // this loop picks them up; the flag is cleared only when the deque is seen empty under the
        // lock, so a listener added later waits for the next drainQueue call.
        while (true) {
            OnCompleteListener task;
            synchronized (context) {
                task = (OnCompleteListener) ((ArrayDeque) activeEngine).poll();
                if (task == null) {
                    isDspActive = false;
                    return;
                }
            }
            // Every listener receives the same completedTask, in the order they were enqueued.
            task.onComplete(completedTask);
        }
    }

    /**
     * Dispatches on the method name's hashCode and then confirms with equals, since distinct
     * strings can share a hash; every matched branch except extractWaveform replies once and
     * returns, while a failed equals breaks out to notImplemented.
     */
    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Serves as the fallback for missing params and as the value pendingParams is reset to on
        // seek.
        Map emptyMap = MapsKt.emptyMap();
        String method = call.method;
        if (method != null) {
            switch (method.hashCode()) {
                case -1717643198:
                    if (method.equals("setDspEnabled")) {
                        try {
                            Boolean enabledArg = call.argument("enabled");
                            // Missing arguments default to false and an empty uri, so a call
                            // without arguments requests disabling.
                            boolean enabled = enabledArg != null ? enabledArg : false;
                            String uriArg = call.argument("uri");
                            String uri = uriArg != null ? uriArg : "";
                            // Only state changes act: enabling while already active, or disabling
                            // while inactive, reaches the last branch and answers true without
                            // touching the engine, even when uri differs from the open one.
                            if (enabled && !this.isDspActive) {
                                if (uri.length() == 0) {
                                    Log.w("AudioBridgeHandler", "\u542f\u7528 DSP \u4f46 uri \u4e3a\u7a7a");
                                    result.success(false);
                                    return;
                                }
                                // Opens from position 0; on success the engine is kept and the
                                // flag set, on failure it is stopped and discarded, leaving the
                                // handler inactive.
                                AudioEngine engine = new AudioEngine((Context) this.context);
                                if (engine.open(uri, 0L)) {
                                    this.activeEngine = engine;
                                    this.isDspActive = true;
                                    Log.d("AudioBridgeHandler", "DSP \u8def\u5f84\u5df2\u542f\u7528\uff08uri=" + uri + "\uff09");
                                    result.success(true);
                                    return;
                                }
                                engine.stop();
                                Log.e("AudioBridgeHandler", "AudioEngine \u542f\u52a8\u5931\u8d25: " + uri);
                                result.success(false);
                                return;
                            } else if (!enabled && this.isDspActive) {
                                AudioEngine engine = (AudioEngine) this.activeEngine;
                                if (engine != null) {
                                    engine.stop();
                                }
                                this.activeEngine = null;
                                this.isDspActive = false;
                                Log.d("AudioBridgeHandler", "DSP \u8def\u5f84\u5df2\u505c\u7528");
                                result.success(true);
                                return;
                            } else {
                                result.success(true);
                                return;
                            }
                        } catch (Exception e) {
                            Log.e("AudioBridgeHandler", "setDspEnabled \u5f02\u5e38: " + e.getMessage(), e);
                            result.success(false);
                            return;
                        }
                    }
                    break;
                case -1368558087:
                    if (method.equals("setDspVolume")) {
                        try {
                            Double volume = call.argument("volume");
                            // A missing volume means full gain 1.0.
                            float gain = (float) (volume != null ? volume.doubleValue() : 1.0d);
                            AudioEngine engine = (AudioEngine) this.activeEngine;
                            if (engine != null) {
                                AudioSessionManager sessionManager = engine.session;
                                if (sessionManager != null) {
                                    AudioTrack track = sessionManager.track;
                                    if (track != null && !sessionManager.released) {
                                        try {
                                            // Gain is clamped, so 1.5 plays at 1.0 and -0.2 at
                                            // 0.0; nothing is written when the engine, session or
                                            // track is absent or the session is released, and the
                                            // reply is always null.
                                            track.setVolume(RangesKt.coerceIn(gain, 0.0F, 1.0F));
                                        } catch (Exception e) {
                                            Log.e("AudioSessionManager", "setVolume \u5f02\u5e38: " + e.getMessage(), e);
                                        }
                                    }
                                }
                            }
                            result.success(null);
                            return;
                        } catch (Exception e) {
                            Log.e("AudioBridgeHandler", "setDspVolume \u5f02\u5e38: " + e.getMessage(), e);
                            result.success(null);
                            return;
                        }
                    }
                    break;
                case -1055477585:
                    if (method.equals("updateProcessorParams")) {
                        try {
                            String processorNameArg = call.argument("processorName");
                            String processorName = processorNameArg != null ? processorNameArg : "";
                            // A params argument that is not a Map throws ClassCastException, which
                            // the catch below answers with null.
                            Map<?, ?> rawParams = (Map<?, ?>) call.argument("params");
                            if (rawParams == null) {
                                rawParams = emptyMap;
                            }
                            Map<Object, Float> params = new LinkedHashMap<>(MapsKt.mapCapacity(rawParams.size()));
                            for (Map.Entry<?, ?> entry : rawParams.entrySet()) {
                                // Each value goes through Number to float, so integer 3 becomes
                                // 3.0f; a null or non-numeric value throws before updateParams
                                // runs, so a bad entry means no parameter is applied at all.
                                params.put(entry.getKey(), (float) ((Number) entry.getValue()).doubleValue());
                            }
                            AudioEngine engine = (AudioEngine) this.activeEngine;
                            if (engine != null) {
                                // Only "side_sleep" is routed, to engine.sleepProcessor; any other
                                // name logs a warning, and with no engine the call only logs the
                                // debug line below.
                                if (processorName.equals("side_sleep")) {
                                    SideSleepingProcessor processor = engine.sleepProcessor;
                                    if (processor != null) {
                                        processor.updateParams(params);
                                    }
                                } else {
                                    Log.w("AudioEngine", "\u672a\u77e5\u5904\u7406\u5668: " + processorName);
                                }
                            }
                            Log.d("AudioBridgeHandler", "\u53c2\u6570\u66f4\u65b0: processor=" + processorName + ", params=" + params);
                            result.success(null);
                            return;
                        } catch (Exception e) {
                            Log.e("AudioBridgeHandler", "\u53c2\u6570\u66f4\u65b0\u5f02\u5e38: " + e.getMessage(), e);
                            result.success(null);
                            return;
                        }
                    }
                    break;
                case -906224877:
                    if (method.equals("seekTo")) {
                        // Ignored while inactive, yet still answered with null.
                        if (this.isDspActive) {
                            Number positionUsArg = call.argument("positionUs");
                            long positionUs = positionUsArg != null ? positionUsArg.longValue() : 0L;
                            AudioEngine engine = (AudioEngine) this.activeEngine;
                            if (engine != null) {
                                // Integer division drops sub-millisecond precision: 1,234,567 us
                                // gives 1234 ms, and the decoder receives 1,234,000.
                                long positionMs = positionUs / 1000L;
                                NativeAudioDecoder decoder = engine.decoder;
                                if (decoder != null) {
                                    decoder.seekTo(1000 * positionMs);
                                }
                                ProcessorChain processorChain = engine.pipeline;
                                if (processorChain != null) {
                                    ArrayList<SideSleepingProcessor> processors = processorChain.processors;
                                    int size = processors.size();
                                    // Every processor's delay lines are cleared and pending
                                    // parameters dropped, so samples buffered before the seek are
                                    // not mixed into audio from the new position.
                                    for (int index = 0; index < size; index++) {
                                        DelayLines delayLines = processors.get(index).delayLines;
                                        delayLines.clear();
                                        Log.d("SideSleepingProcessor", "\u72b6\u6001\u5df2\u91cd\u7f6e\uff08delay lines \u6e05\u7a7a\uff09");
                                    }
                                    processorChain.pendingParams.set(emptyMap);
                                }
                                // Records the target as startPositionMs with framePosition back at
                                // 0; clearing paused, together with play() below, means a seek
                                // while paused also resumes.
                                engine.framePosition = 0L;
                                engine.startPositionMs = positionMs;
                                engine.paused = false;
                            }
                            // flush discards audio already queued in the track before play
                            // restarts it; errors here are logged and not reported to the caller.
                            AudioEngine currentEngine = (AudioEngine) this.activeEngine;
                            if (currentEngine != null) {
                                AudioSessionManager sessionManager = currentEngine.session;
                                if (sessionManager != null) {
                                    AudioTrack track = sessionManager.track;
                                    if (track != null && !sessionManager.released) {
                                        try {
                                            track.flush();
                                            track.play();
                                        } catch (Exception e) {
                                            Log.e("AudioSessionManager", "flush \u5f02\u5e38: " + e.getMessage(), e);
                                        }
                                    }
                                }
                            }
                        }
                        result.success(null);
                        return;
                    }
                    break;
                case -279043782:
                    if (method.equals("startDspPlayback")) {
                        try {
                            String uriArg = call.argument("uri");
                            String uri = uriArg != null ? uriArg : "";
                            Double positionMsArg = call.argument("positionMs");
                            double positionMs = positionMsArg != null ? positionMsArg.doubleValue() : 0.0d;
                            // An empty uri answers false before the current engine is touched.
                            if (uri.length() == 0) {
                                result.success(false);
                                return;
                            }
                            // The previous engine is stopped before the new one opens, so two
                            // engines never play at once.
                            AudioEngine previousEngine = (AudioEngine) this.activeEngine;
                            if (previousEngine != null) {
                                previousEngine.stop();
                            }
                            AudioEngine engine = new AudioEngine((Context) this.context);
                            // positionMs is truncated to whole milliseconds, so 1500.9 opens at
                            // 1500.
                            if (engine.open(uri, (long) positionMs)) {
                                this.activeEngine = engine;
                                this.isDspActive = true;
                                Log.d("AudioBridgeHandler", "DSP \u64ad\u653e\u5df2\u542f\u52a8: uri=" + uri + ", positionMs=" + positionMs);
                                result.success(true);
                                return;
                            }
                            // A failed open clears the state entirely, so the handler is left with
                            // no engine rather than the stopped previous one.
                            engine.stop();
                            this.activeEngine = null;
                            this.isDspActive = false;
                            Log.e("AudioBridgeHandler", "DSP \u64ad\u653e\u542f\u52a8\u5931\u8d25: " + uri);
                            result.success(false);
                            return;
                        } catch (Exception e) {
                            Log.e("AudioBridgeHandler", "startDspPlayback \u5f02\u5e38: " + e.getMessage(), e);
                            result.success(false);
                            return;
                        }
                    }
                    break;
                case -176012470:
                    if (method.equals("isInitialized")) {
                        // Answers true unconditionally; nothing is checked.
                        result.success(true);
                        return;
                    }
                    break;
                case 3443508:
                    if (method.equals("play")) {
                        if (this.isDspActive) {
                            AudioEngine engine = (AudioEngine) this.activeEngine;
                            if (engine != null) {
                                // engine.active false means its playback thread ended, so play
                                // only logs a warning; a new engine from startDspPlayback or
                                // setDspEnabled is needed.
                                if (!engine.active) {
                                    Log.w("AudioEngine", "\u64ad\u653e\u7ebf\u7a0b\u5df2\u7ed3\u675f\uff0c\u65e0\u6cd5\u6062\u590d");
                                } else {
                                    engine.paused = false;
                                    AudioSessionManager sessionManager = engine.session;
                                    if (sessionManager != null) {
                                        sessionManager.play();
                                    }
                                }
                            }
                        }
                        result.success(null);
                        return;
                    }
                    break;
                case 106440182:
                    if (method.equals("pause")) {
                        if (this.isDspActive) {
                            AudioEngine engine = (AudioEngine) this.activeEngine;
                            if (engine != null && engine.active) {
                                // paused is set before the track is paused; an engine that is no
                                // longer active is left untouched, and the reply is always null.
                                engine.paused = true;
                                AudioSessionManager sessionManager = engine.session;
                                if (sessionManager != null) {
                                    AudioTrack track = sessionManager.track;
                                    if (track != null && !sessionManager.released) {
                                        try {
                                            track.pause();
                                        } catch (Exception e) {
                                            Log.e("AudioSessionManager", "pause \u5f02\u5e38: " + e.getMessage(), e);
                                        }
                                    }
                                }
                            }
                        }
                        result.success(null);
                        return;
                    }
                    break;
                case 233876190:
                    if (method.equals("extractWaveform")) {
                        String path = call.argument("path");
                        // A missing path is the only case in this handler answered with an error
                        // rather than a success value.
                        if (path == null) {
                            result.error("INVALID_ARGS", "path required", null);
                            return;
                        }
                        // Extraction runs on its own thread so the calling thread is not blocked;
                        // onMethodCall returns without replying, and the result is handed to
                        // WaveformTask together with this handler.
                        new Thread(new WaveformTask(path, this, result)).start();
                        return;
                    }
                    break;
                case 242721963:
                    if (method.equals("getIntegrityReport")) {
                        try {
                            AudioEngine engine = (AudioEngine) this.activeEngine;
                            if (engine != null) {
                                IntegrityReport report = engine.getDiagnostics();
                                // monoAudioDetected is false in every branch, and all three
                                // branches return the same six keys, so callers can read each key
                                // in any case.
                                result.success(MapsKt.mapOf(new Pair[]{
                                        new Pair("monoAudioDetected", false),
                                        new Pair("spatialAudioActive", report.spatialAudioActive),
                                        new Pair("dolbyEffectDetected", report.dolbyEffectDetected),
                                        new Pair("sampleRateMismatch", report.sampleRateMismatch),
                                        new Pair("nativeSampleRate", report.nativeSampleRate),
                                        new Pair("warnings", report.warnings)}));
                                return;
                            } else {
                                // Without an engine every flag is false, the rate is the device's
                                // native STREAM_MUSIC output rate, and a single warning is
                                // returned.
                                result.success(MapsKt.mapOf(new Pair[]{
                                        new Pair("monoAudioDetected", false),
                                        new Pair("spatialAudioActive", false),
                                        new Pair("dolbyEffectDetected", false),
                                        new Pair("sampleRateMismatch", false),
                                        new Pair("nativeSampleRate", AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC)),
                                        new Pair("warnings", CollectionsKt.listOf("DSP \u5f15\u64ce\u672a\u542f\u52a8"))}));
                                return;
                            }
                        } catch (Exception e) {
                            Log.e("AudioBridgeHandler", "getIntegrityReport \u5f02\u5e38: " + e.getMessage(), e);
                            // An exception still answers success, with one warning built from the
                            // exception message.
                            result.success(MapsKt.mapOf(new Pair[]{
                                    new Pair("monoAudioDetected", false),
                                    new Pair("spatialAudioActive", false),
                                    new Pair("dolbyEffectDetected", false),
                                    new Pair("sampleRateMismatch", false),
                                    new Pair("nativeSampleRate", AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC)),
                                    new Pair("warnings", CollectionsKt.listOf("\u68c0\u6d4b\u5f02\u5e38: " + e.getMessage()))}));
                            return;
                        }
                    }
                    break;
                case 336933800:
                    if (method.equals("getHardwareSampleRate")) {
                        // Native output sample rate of the STREAM_MUSIC stream in Hz, independent
                        // of any engine.
                        result.success(AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC));
                        return;
                    }
                    break;
                case 438458778:
                    if (method.equals("stopDspPlayback")) {
                        try {
                            AudioEngine engine = (AudioEngine) this.activeEngine;
                            long lastPos;
                            if (engine != null) {
                                // stop() returns the last position, logged as milliseconds and
                                // sent to the caller; with no engine the reply is 0.
                                lastPos = engine.stop();
                            } else {
                                lastPos = 0L;
                            }
                            this.activeEngine = null;
                            this.isDspActive = false;
                            Log.d("AudioBridgeHandler", "DSP \u64ad\u653e\u5df2\u505c\u6b62, lastPos=" + lastPos + "ms");
                            result.success(lastPos);
                            return;
                        } catch (Exception e) {
                            Log.e("AudioBridgeHandler", "stopDspPlayback \u5f02\u5e38: " + e.getMessage(), e);
                            // The state is cleared even when stop() throws, so the handler never
                            // keeps a reference to a half-stopped engine.
                            this.activeEngine = null;
                            this.isDspActive = false;
                            result.success(0L);
                            return;
                        }
                    }
                    break;
                case 871091088:
                    if (method.equals("initialize")) {
                        // Only logs the hardware rate and answers true; no engine is created here.
                        Log.d("AudioBridgeHandler", "DSP \u5f15\u64ce\u521d\u59cb\u5316\u68c0\u67e5: hardwareSampleRate=" + AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC));
                        result.success(true);
                        return;
                    }
                    break;
                case 1250729370:
                    if (method.equals("getDspPositionMs")) {
                        AudioEngine engine = (AudioEngine) this.activeEngine;
                        // Answers 0 when no engine is open, the same value stopDspPlayback returns
                        // in that case.
                        result.success(engine != null ? engine.getPositionMs() : 0L);
                        return;
                    }
                    break;
                case 1671767583:
                    if (method.equals("dispose")) {
                        // Same teardown as stopDspPlayback, but an exception from stop() is not
                        // caught here and the reply is null instead of a position.
                        AudioEngine engine = (AudioEngine) this.activeEngine;
                        if (engine != null) {
                            engine.stop();
                        }
                        this.activeEngine = null;
                        this.isDspActive = false;
                        Log.d("AudioBridgeHandler", "DSP \u5f15\u64ce\u5df2\u91ca\u653e");
                        result.success(null);
                        return;
                    }
                    break;
            }
        }
        // Reached for a null method, an unknown name, or a name whose hash matched but equals
        // failed.
        result.notImplemented();
    }
}
