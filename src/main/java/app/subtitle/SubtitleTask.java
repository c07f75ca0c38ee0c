/*
 * Runs one of many small jobs behind a single Runnable: the constructor stores up to three untyped
 * objects and an action code, and run() switches on that code and casts receiver, argument and
 * extra to the types that case expects. The jobs set the analytics or Crashlytics user id, log to
 * Crashlytics, forward media load and analytics queue events, release an AudioTrack, build a
 * floating subtitle tip window, finish fragment animation and transition steps, commit page or
 * panel state, report a failed model download, and convert an audio file to a normalized 16 kHz
 * mono WAV whose path goes back through a Flutter result. No state is shared across cases except
 * the objects passed in and the static TrackReleaser fields. A case works only when the caller
 * puts objects of the expected types in the expected slots; otherwise its opening casts throw
 * ClassCastException.
 */
package app.subtitle;

import app.bridge.ErrorReply;
import app.bridge.FloatingWindow;
import app.bridge.PathNotifier;
import app.bridge.SubtitleClickListener;

import app.speech.AiSubtitleHandler;
import app.speech.CallbackAdapter;
import app.speech.DownloadNotifier;

import audio.ReleaseListener;
import audiosink.TrackReleaser;
import io.flutter.plugin.common.MethodChannel;
import engine.EngineListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.collect.ImmutableList;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.common.LogTask;
import com.google.firebase.crashlytics.internal.common.SetUserIdTask;
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin;
import pages.PageController;
import pages.PageEntry;
import pages.PageRequest;
import pages.PageSession;
import pages.PageState;
import pages.PageStore;
import panels.PanelController;
import panels.PanelEntry;
import panels.PanelRequest;
import panels.PanelSession;
import panels.PanelState;
import panels.PanelStore;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.MediaPeriodId;
import player.PlayerListener;
import reporting.ErrorReporter;
import reply.ReplyCallback;
import lang.Outcome;
import runnables.DispatchTask;
import source.EventTarget;
import androidx.media3.exoplayer.source.MediaLoadData;
import source.SourceListener;
import tracking.QueueTracker;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.AnimationEffect;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransition;
import androidx.fragment.app.FragmentTransitionImpl;
import androidx.fragment.app.SpecialEffectsController.Operation;
import androidx.fragment.app.TransitionEffect;

import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.android.gms.internal.measurement.SetUserIdCall;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zaldelio.player.caress_player.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * A Runnable that holds no state beyond its four final fields, so each instance performs exactly
 * one job, chosen by action.
 */
public final class SubtitleTask implements Runnable {

    // Selects which task run() performs.
    public final int action;

    /**
     * The main object of the job, cast per case: for example the analytics plugin, a reply
     * callback, a FloatingWindow or an AudioTrack.
     */
    public final Object receiver;

    /**
     * The second input, cast per case: a user id or message, a file path, a label, a view or a
     * list builder.
     */
    public final Object argument;

    /**
     * The third input, cast per case: a completion source, error reporter, Flutter result,
     * exception or media period id.
     */
    public final Object extra;

    /**
     * Stores the values unchanged. Its parameter order differs from the second constructor, which
     * takes message, callback and reporter and maps them to argument, receiver and extra.
     */
    public SubtitleTask(Object receiver, Object argument, Object extra, int action) {
        this.action = action;
        this.receiver = receiver;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {

        // Every action from 0 to 12 has its own case, and any other value falls through to the
        // panel handling in default.
        switch (action) {

            // Sets the analytics user id. The receiver is the plugin, the argument is the id and
            // the extra is a TaskCompletionSource that gets null on success or the caught
            // exception.
            case 0: {
                FlutterFirebaseAnalyticsPlugin analyticsPlugin = (FlutterFirebaseAnalyticsPlugin) receiver;
                String userId = (String) argument;
                TaskCompletionSource completion = (TaskCompletionSource) extra;
                try {
                    FirebaseAnalytics analytics = analyticsPlugin.analytics;
                    if (analytics == null) {
                        // If throwUninitialized returns, throw null raises NullPointerException,
                        // so this branch never reaches the measurement call. Either exception goes
                        // to completion.setException.
                        Intrinsics.throwUninitializedPropertyAccessException("analytics");
                        throw null;
                    }
                    MeasurementClient measurement = analytics.measurementClient;
                    // getClass() serves only as a null check, so a missing client throws
                    // NullPointerException into the catch.
                    measurement.getClass();
                    measurement.execute(new SetUserIdCall(measurement, userId, 0));
                    // Completes as soon as the call is handed on. Failures reach the caller only
                    // through setException, never as a thrown exception.
                    completion.setResult(null);
                } catch (Exception e) {
                    completion.setException(e);
                }
                break;
            }

            // Sets the Crashlytics user id on its common worker. The argument is the id, the
            // receiver is the reply callback and the extra is the error reporter.
            case 1: {
                String message = (String) argument;
                ReplyCallback callback = (ReplyCallback) receiver;
                ErrorReporter replies = (ErrorReporter) extra;
                try {
                    // Failures in getInstance() or in queuing the task are caught and reported
                    // through the same callback.
                    CrashlyticsCore core = FirebaseCrashlytics.getInstance().core;
                    core.crashlyticsWorkers.common.execute(new SetUserIdTask(core, message, 10));
                    Unit unit = Unit.INSTANCE;
                    // The reply is sent once the task is queued, before it runs. Only failures in
                    // scheduling reach ErrorReporter.report.
                    callback.reply(new Outcome(unit));
                } catch (Exception e) {
                    // getClass() only null-checks the reporter, because report is static and is
                    // given the callback directly.
                    replies.getClass();
                    ErrorReporter.report(callback, e);
                }
                break;
            }

            // Logs a message to Crashlytics, stamped with the milliseconds since core.startTime: a
            // start at 1000 and a current time of 4500 give 3500.
            case 2: {
                String message = (String) argument;
                ReplyCallback callback = (ReplyCallback) receiver;
                ErrorReporter replies = (ErrorReporter) extra;
                try {
                    CrashlyticsCore core = FirebaseCrashlytics.getInstance().core;
                    long elapsed = System.currentTimeMillis() - core.startTime;
                    // The Future returned by submit is dropped, so a failure inside LogTask never
                    // reaches the callback.
                    core.crashlyticsWorkers.common.submit(new LogTask(core, elapsed, message));
                    Unit unit = Unit.INSTANCE;
                    // Outcome wraps Unit, so the caller sees success with no value as soon as the
                    // task is queued.
                    callback.reply(new Outcome(unit));
                } catch (Exception e) {
                    replies.getClass();
                    ErrorReporter.report(callback, e);
                }
                break;
            }

            // Forwards a media load event: the listener gets the target's index and key together
            // with the load data.
            case 3: {
                MediaLoadData loadData = (MediaLoadData) extra;
                EventTarget target = (EventTarget) receiver;
                SourceListener listener = (SourceListener) argument;
                listener.dispatch(target.index, target.key, loadData);
                break;
            }

            // Builds the subtitle tip overlay on the calling thread, stores each child view in the
            // FloatingWindow so later updates can reach it, and adds the view to the window
            // manager.
            case 4: {
                FloatingWindow floatingWindow = (FloatingWindow) receiver;
                String title = (String) argument;
                String detail = (String) extra;

                // Inflating with a null parent ignores the layout's root layout parameters, so the
                // window parameters below alone decide size and position.
                View view = LayoutInflater.from(floatingWindow.activity).inflate(R.layout.toast_subtitle_tip, null);
                floatingWindow.titleView = view.findViewById(R.id.subtitle_title_text);
                floatingWindow.detailView = view.findViewById(R.id.subtitle_detail_text);
                floatingWindow.hintView = view.findViewById(R.id.subtitle_hint_text);
                TextView titleView = floatingWindow.titleView;

                // findViewById returns null when the layout lacks an id, so title and detail are
                // set only if those views exist. The close button is not checked, so the layout
                // must contain it or setOnClickListener throws.
                if (titleView != null) {
                    titleView.setText(title);
                }

                TextView detailView = floatingWindow.detailView;

                if (detailView != null) {
                    detailView.setText(detail);
                }

                floatingWindow.progressBar = view.findViewById(R.id.ai_toast_progress);
                floatingWindow.progressLabel = view.findViewById(R.id.subtitle_progress_text);
                floatingWindow.progressContainer = view.findViewById(R.id.ai_toast_progress_container);
                floatingWindow.panelView = view.findViewById(R.id.subtitle_panel);
                floatingWindow.statusView = view.findViewById(R.id.subtitle_status_dot);
                floatingWindow.errorView = view.findViewById(R.id.subtitle_error_btn);
                TextView closeButton = view.findViewById(R.id.subtitle_close_btn);
                // Variant 0 of the listener is bound to the close button and variant 1 to the
                // optional default button. The int selects the behaviour inside
                // SubtitleClickListener.
                closeButton.setOnClickListener(new SubtitleClickListener(floatingWindow, 0));

                TextView defaultButton = view.findViewById(R.id.subtitle_default_btn);

                if (defaultButton != null) {
                    defaultButton.setOnClickListener(new SubtitleClickListener(floatingWindow, 1));
                }

                // Overlay window type: TYPE_APPLICATION_OVERLAY from API 26, TYPE_PHONE before.
                int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;

                // Width is 320 dp in pixels and height wraps the content. NOT_FOCUSABLE keeps key
                // input with the window behind, NOT_TOUCH_MODAL passes outside touches through,
                // and LAYOUT_IN_SCREEN positions the window against the whole screen.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(floatingWindow.dpToPx(320), ViewGroup.LayoutParams.WRAP_CONTENT, windowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);

                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                // With TOP gravity, y is the distance from the top edge, here 100 dp.
                params.y = floatingWindow.dpToPx(100);

                ViewManager windowManager = floatingWindow.windowManager;

                // Without a window manager nothing is shown, but the view is still stored as
                // subtitleView.
                if (windowManager != null) {
                    windowManager.addView(view, params);
                }
                floatingWindow.subtitleView = view;
                break;
            }

            // Decodes the input to raw PCM, re-decodes it with one channel inverted if needed,
            // resamples to 16 kHz, measures mean and RMS, writes a normalized copy, wraps it as
            // WAV and deletes both PCM files. Success or error is posted to result on the main
            // thread.
            case 5: {
                AiSubtitleHandler subtitleHandler = (AiSubtitleHandler) receiver;
                Context context = subtitleHandler.context;
                String inputPath = (String) argument;

                MethodChannel.Result result = (MethodChannel.Result) extra;
                // The streams are declared outside the try so the catch can close whichever ones
                // were opened.
                BufferedInputStream statsIn = null;
                BufferedInputStream normIn = null;
                BufferedOutputStream normOut = null;

                try {
                    File cacheDir = context.getCacheDir();

                    // The timestamp keeps repeated conversions from colliding, and the prefix is
                    // what the error cleanup matches.
                    File rawPcm = File.createTempFile("conv_raw_" + System.currentTimeMillis() + "_", ".pcm", cacheDir);

                    // Wraps the handler's sendDiag method as a callback so the decoder can report
                    // diagnostics.
                    CallbackAdapter sendDiag = new CallbackAdapter(1, subtitleHandler, AiSubtitleHandler.class, "sendDiag",
                            "sendDiag(Ljava/lang/String;)V", 0, 0, 0);
                    // The decoder fills this array with the two levels that the diagnostic below
                    // prints as rmsSum and rmsDiff.
                    double[] rmsArr = new double[2];

                    // A null return means no track could be decoded. The false flag is set to true
                    // for the inverted re-decode.
                    Integer firstSampleRate = AiSubtitleHandler.decodeToPcmMonoFile(inputPath, rawPcm, false, rmsArr, sendDiag);

                    Integer sampleRate;

                    // A difference signal far louder than the sum means the channels cancel: decode again with one inverted.
                    if (firstSampleRate != null && rmsArr[1] > rmsArr[0] * 2.0d) {

                        sendDiag.invoke("downmix: PHASE-FLIP 确认反相，换相重解 (rmsSum="
                                + (int) rmsArr[0] + " rmsDiff=" + (int) rmsArr[1] + ")");
                        // Re-decodes over the same raw file with inversion on and passes no RMS
                        // array, since the levels are not needed again. For example, rmsSum 1000
                        // and rmsDiff 2500 exceed 2000 and trigger this path.
                        sampleRate = AiSubtitleHandler.decodeToPcmMonoFile(inputPath, rawPcm, true, null, sendDiag);
                    } else {

                        sampleRate = firstSampleRate;
                    }

                    // Either decode can return null. The exception thrown here goes through the
                    // catch, which cleans up temp files and reports the error.
                    if (sampleRate == null) {

                        throw new Exception("音频解码失败：找不到可解码的音轨或格式不支持");
                    }
                    // rawPcm is read afterwards as 16 kHz data, so resampling must leave its
                    // output in that same file.
                    AiSubtitleHandler.resampleTo16kHz(rawPcm, sampleRate);

                    // Two bytes per 16-bit sample, so an odd trailing byte is dropped: 32001 bytes
                    // give 16000 samples.
                    int sampleCount = (int) (rawPcm.length() / 2);
                    double sampleSum = 0.0d;
                    double sumSq = 0.0d;

                    // The buffer holds 65536 samples, or 131072 bytes, and each read requests at
                    // most that many.
                    byte[] buf = new byte[65536 * 2];
                    statsIn = new BufferedInputStream(new FileInputStream(rawPcm));
                    int samplesDone = 0;
                    while (samplesDone < sampleCount) {
                        // The request never exceeds the remaining samples, so bytes past
                        // sampleCount are not counted.
                        int read = statsIn.read(buf, 0, Math.min(65536, sampleCount - samplesDone) * 2);

                        // read returns -1 at end of file, which also ends the pass.
                        if (read < 2) break;
                        int samplesRead = read / 2;
                        int i = 0;
                        while (i < samplesRead) {

                            // Little-endian signed 16-bit sample.
                            double sample = (short) (((buf[i * 2] & 0xFF) | ((buf[i * 2 + 1] & 0xFF) << 8)));
                            sampleSum += sample;
                            sumSq += sample * sample;
                            i++;
                        }
                        samplesDone += samplesRead;
                    }
                    statsIn.close();
                    // With zero samples, mean and rms become NaN from 0/0. The normalization loop
                    // then never runs, and the WAV gets an empty data section.
                    double mean = sampleSum / sampleCount;

                    // RMS is taken over the raw samples, not around the mean: samples 3 and -1
                    // give mean 1 and rms sqrt(5), about 2.24.
                    double rms = Math.sqrt(sumSq / sampleCount);

                    Log.d("AiSubtitleHandler", "PCM norm: mean=" + String.format("%.2f", mean) + " rms=" + String.format("%.1f", rms));

                    File normPcm = File.createTempFile("conv_norm_" + System.currentTimeMillis() + "_", ".pcm", cacheDir);

                    normOut = new BufferedOutputStream(new FileOutputStream(normPcm));

                    // The file is reopened for a second pass because mean and RMS must be known
                    // before any sample is scaled.
                    normIn = new BufferedInputStream(new FileInputStream(rawPcm));
                    int samplesWritten = 0;

                    // Second pass: remove the DC offset, scale the RMS to a tenth of full scale and write clamped 16-bit samples.
                    while (samplesWritten < sampleCount) {
                        int read = normIn.read(buf, 0, Math.min(65536, sampleCount - samplesWritten) * 2);

                        if (read < 2) break;
                        int samplesRead = read / 2;
                        for (int i = 0; i < samplesRead; i++) {
                            short sample = (short) (((buf[i * 2] & 0xFF) | ((buf[i * 2 + 1] & 0xFF) << 8)));

                            // The tiny addend stops a silent file with rms 0 from dividing by
                            // zero. Every sample then equals the mean and maps to 0.
                            double safeRms = rms + 1.0E-10d;

                            // The RMS lands at a tenth of full scale, so only a sample more than ten
                            // RMS from the mean is clipped. With mean 0 and rms 2000, a sample of
                            // 1000 becomes 0.05 and is written as 1638, and 5000 becomes 0.25.
                            double normalized = 0.1d * (sample - mean) / safeRms;

                            if (normalized > 1.0d) normalized = 1.0d;
                            if (normalized < -1.0d) normalized = -1.0d;

                            // Scaling by 32767 maps 1.0 to 32767 and -1.0 to -32767, and the int
                            // cast truncates toward zero.
                            int scaled = (int) (Short.MAX_VALUE * normalized);

                            int clamped = RangesKt.coerceIn(scaled, Short.MIN_VALUE, Short.MAX_VALUE);

                            // Written low byte first, the same little-endian order the samples
                            // were read in.
                            normOut.write(clamped & 0xFF);
                            normOut.write((clamped >>> 8) & 0xFF);
                        }
                        samplesWritten += samplesRead;
                    }
                    // Closing normOut flushes its buffer, which must happen before writeWavFile
                    // reads normPcm.
                    normIn.close();
                    normOut.close();

                    // For example, 16000 samples give 32000 data bytes, one second of 16 kHz mono
                    // audio.
                    int dataSize = sampleCount * 2;
                    File wavFile = File.createTempFile("sensevoice_conv_" + System.currentTimeMillis() + "_", ".wav", cacheDir);

                    // 16000 is the sample rate declared in the header, matching the resampling
                    // above.
                    AiSubtitleHandler.writeWavFile(wavFile, normPcm, 16000, dataSize);

                    rawPcm.delete();

                    normPcm.delete();

                    // Integer division, so a file under 1 MB is logged as 0MB.
                    long sizeKb = wavFile.length() / 1024;
                    long sizeMb = sizeKb / 1024;
                    Log.d("AiSubtitleHandler", "convertToWav16kHz done: " + wavFile.getAbsolutePath() + " (" + sizeMb + "MB)");

                    // Asks the runtime to collect garbage and run pending finalizers. Both are
                    // hints the runtime may ignore.
                    System.gc();
                    Runtime.getRuntime().runFinalization();
                    System.gc();

                    // Flutter method results are answered on the platform thread, so the file is
                    // handed over through the main looper.
                    new Handler(Looper.getMainLooper()).post(new PathNotifier(result, wavFile, 1));
                } catch (Exception e) {
                    Log.e("AiSubtitleHandler", "convertToWav16kHz error: " + e.getMessage());
                    // Closes any stream that was opened, even one already closed, and swallows
                    // close failures so the error reply is still sent.
                    for (Closeable stream : new Closeable[] {statsIn, normIn, normOut}) {
                        try {
                            if (stream != null) stream.close();
                        } catch (Exception ignoredClose) {
                        }
                    }

                    // Remove leftover intermediate PCM files.
                    try {
                        // Deletes every cache file starting with either PCM prefix. The .wav
                        // prefix is not matched, so WAV files are kept.
                        File[] cacheFiles = context.getCacheDir().listFiles();
                        if (cacheFiles != null) {
                            for (File tmpFile : cacheFiles) {
                                String name = tmpFile.getName();
                                Intrinsics.checkNotNull(name);
                                if (StringsKt.startsWith(name, "conv_raw_", false) || StringsKt.startsWith(name, "conv_norm_", false)) {
                                    tmpFile.delete();
                                }
                            }
                        }
                    } catch (Exception ignoredCleanup) {
                    }
                    // Like the success path, the error is delivered on the main looper.
                    new Handler(Looper.getMainLooper()).post(new ErrorReply(result, e, 12));
                }
            }
            break;

            case 6: {
                // Reports a failed model download to the Dart side with the model name and the
                // exception message.
                DownloadNotifier notifier = (DownloadNotifier) receiver;
                String modelName = (String) argument;
                Throwable cause = (Exception) extra;

                // Cleared before the channel call, so the flag is reset even when invokeMethod
                // throws.
                notifier.downloading = false;

                String message = cause.getMessage();
                if (message == null) message = "下载失败";

                try {
                    // No result callback is passed, and any exception from the call is swallowed.
                    notifier.channel.invokeMethod("onDownloadError",
                            MapsKt.mapOf(new Pair("modelName", modelName), new Pair("error", message)), null);
                } catch (Exception ignored) {
                }
                break;
            }

            // Sets the page session label, stores a state created by the entry under the entry's
            // id, and commits. dirty is set only when a state was created, but commit is called
            // either way.
            case 7: {
                PageRequest request = (PageRequest) receiver;
                String label = (String) argument;
                PageEntry entry = (PageEntry) extra;
                PageSession session = (PageSession) request.target.session;
                PageController controller = session.controller;
                session.label = label;
                PageState state = entry.createState();
                if (state != null) {
                    PageStore store = controller.store;
                    int id = entry.getId();
                    store.states.entries.put(id, state);
                    controller.dirty = true;
                }
                controller.commit();
                break;
            }

            // Ends the view's transition in the container, then marks the animation effect
            // complete on its operation, in that order.
            case 8: {
                ViewGroup viewGroup = (ViewGroup) receiver;
                View view = (View) argument;
                AnimationEffect animationEffect = (AnimationEffect) extra;
                Intrinsics.checkNotNullParameter(viewGroup, "$container");
                Intrinsics.checkNotNullParameter(animationEffect, "this$0");
                viewGroup.endViewTransition(view);
                animationEffect.animationInfo.operation.completeEffect(animationEffect);
                break;
            }

            // Asks for an enter transition callback: from the outgoing fragment when the
            // transition is a pop, otherwise from the incoming fragment.
            case 9: {
                Operation inOperation = (Operation) receiver;
                Operation outOperation = (Operation) argument;
                TransitionEffect transitionEffect = (TransitionEffect) extra;
                Fragment inFragment = inOperation.fragment;
                Fragment outFragment = outOperation.fragment;

                boolean isBack = transitionEffect.isPop;
                FragmentTransitionImpl transitionImpl = FragmentTransition.PLATFORM_IMPL;

                Intrinsics.checkNotNullParameter(inFragment, "inFragment");
                Intrinsics.checkNotNullParameter(outFragment, "outFragment");
                if (isBack) {
                    outFragment.getEnterTransitionCallback();
                } else {
                    inFragment.getEnterTransitionCallback();
                }
            }
            break;

            // Refreshes the analytics queue tracker from an engine event: the built list becomes
            // the queue, its first element the playing period and extra the reading period. Then
            // the current period is resolved if needed and the period timelines are updated from
            // the player.
            case 10: {
                EngineListener listener = (EngineListener) receiver;
                ImmutableList.Builder builder = (ImmutableList.Builder) argument;
                MediaPeriodId readingPeriod = (MediaPeriodId) extra;

                DefaultAnalyticsCollector collector = listener.collector;
                ImmutableList periods = builder.build();

                QueueTracker tracker = collector.queueTracker;

                Player player = collector.player;
                // getClass() calls here are null checks that throw NullPointerException before any
                // tracker field changes.
                player.getClass();

                tracker.getClass();

                tracker.queue = ImmutableList.copyOf(periods);
                // An empty list leaves playing and reading at their earlier values, while the
                // queue becomes empty.
                if (!periods.isEmpty()) {
                    tracker.playing = (MediaPeriodId) periods.get(0);
                    readingPeriod.getClass();
                    tracker.reading = readingPeriod;
                }

                // current is looked up only when it is unset. An existing value is kept even if
                // the queue has changed.
                if (tracker.current == null) {
                    tracker.current = QueueTracker.findCurrentPlayerMediaPeriodInQueue(player, (ImmutableList) tracker.queue, (MediaPeriodId) tracker.playing, (Timeline.Period) tracker.period);
                }
                // The cast requires the collector's player to be an ExoPlayerImpl.
                tracker.updateMediaPeriodTimelines(((ExoPlayerImpl) player).getCurrentTimeline());
            }
            break;

            // Flushes and releases the track. The finally block runs even if release throws, so
            // the listener notification and the pending count update always happen.
            case 11: {
                AudioTrack audioTrack = (AudioTrack) receiver;
                Handler handler = (Handler) argument;
                ReleaseListener listener = (ReleaseListener) extra;

                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // Skips the notification when the handler's thread has ended, since a posted
                    // task could not run there.
                    if (handler.getLooper().getThread().isAlive())

                    {
                        handler.post(new DispatchTask(23, listener));
                    }

                    // The shared release executor is shut down once no release is pending.
                    synchronized (TrackReleaser.lock) {
                        // Each release must decrement the count exactly once. With two releases
                        // pending, the first leaves 1 and the second reaches 0 and shuts the
                        // executor down.
                        TrackReleaser.pendingCount--;
                        if (TrackReleaser.pendingCount == 0) {
                            ExecutorService executorService = TrackReleaser.executor;
                            // Throws NullPointerException inside the lock if the executor field is
                            // already null.
                            executorService.getClass();

                            executorService.shutdown();
                            // The field is cleared under the same lock that guards the count.
                            TrackReleaser.executor = null;
                        }
                    }

                }

            }

            break;

            // Performs the same queue update as the engine-listener case, reached through a
            // PlayerListener's collector.
            case 12: {
                PlayerListener listener = (PlayerListener) receiver;
                ImmutableList.Builder builder = (ImmutableList.Builder) argument;
                MediaPeriodId readingPeriod = (MediaPeriodId) extra;

                DefaultAnalyticsCollector collector = listener.collector;

                ImmutableList periods = builder.build();

                QueueTracker tracker = collector.queueTracker;

                Player player = collector.player;

                player.getClass();
                tracker.getClass();

                tracker.queue = ImmutableList.copyOf(periods);
                // As in the engine case, an empty list replaces the queue but keeps the previous
                // playing and reading periods.
                if (!periods.isEmpty()) {
                    tracker.playing = (MediaPeriodId) periods.get(0);
                    readingPeriod.getClass();
                    tracker.reading = readingPeriod;
                }

                if (tracker.current == null) {
                    tracker.current = QueueTracker.findCurrentPlayerMediaPeriodInQueue(player, (ImmutableList) tracker.queue, (MediaPeriodId) tracker.playing, (Timeline.Period) tracker.period);
                }

                tracker.updateMediaPeriodTimelines(((ExoPlayerImpl) player).getCurrentTimeline());
            }

            break;

            // Any action outside 0 to 12 handles a panel request just as pages are handled: label
            // set, state stored under its id with dirty set when one is created, and commit always
            // called.
            default:
            {

                PanelRequest request = (PanelRequest) receiver;
                String label = (String) argument;
                PanelEntry entry = (PanelEntry) extra;
                PanelSession session = (PanelSession) request.target.session;

                PanelController controller = session.controller;
                session.label = label;

                PanelState state = entry.createState();
                if (state != null) {

                    PanelStore store = controller.store;
                    int id = entry.getId();

                    store.states.entries.put(id, state);
                    controller.dirty = true;
                }

                controller.commit();
            }

            break;

        }

    }

    /**
     * Places the values where the Crashlytics cases read them: the message as argument, the
     * callback as receiver and the reporter as extra.
     */
    public SubtitleTask(String message, ReplyCallback callback, ErrorReporter replies, int action) {
        this.action = action;
        this.argument = message;
        this.receiver = callback;
        this.extra = replies;
    }
}
