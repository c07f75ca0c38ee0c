/*
 * Runs one deferred action, chosen by an integer kind, against two objects given at construction,
 * so one Runnable type can be handed to executors, handlers and UI-thread posts for unrelated
 * jobs. The jobs cover media playback callbacks (video size, format, decoder counters, codec
 * flush, progressive source setup, wake lock), crash-report queries that answer a reply callback,
 * Flutter method-channel replies and diagnostics, and an RTSP message handler. That handler
 * answers incoming requests and moves the client session forward on responses. The rest are
 * network-type detection, audio-manager setup and small UI updates. The class keeps no state
 * beyond its three final fields, and its effects land on the objects passed in or on shared
 * singletons such as the Crashlytics instance and the static audio-manager holder.
 */
package app.task;

import app.bridge.ErrorReply;
import app.bridge.FloatingWindow;
import app.bridge.JsonArrayReply;
import app.bridge.SubtitleClickListener;
import app.flags.ConnectivityReceiver;
import app.flags.DspPipeline;
import app.speech.AiSubtitleHandler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.Format;
import androidx.media3.common.VideoSize;
import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.BackgroundThreadStateHandler;
import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.util.NetworkTypeObserver.DisplayInfoCallback;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.ExoPlayerImpl.ComponentListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.WakeLockManager;
import androidx.media3.exoplayer.analytics.EventCallback;
import androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecCallback;
import androidx.media3.exoplayer.source.MediaPeriodId;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportImpl;
import com.google.android.datatransport.runtime.TransportRuntime;

import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CrashlyticsController;
import com.google.firebase.crashlytics.internal.send.ReportQueue;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import async.SessionListener;

import channel.Invoker;
import io.flutter.plugin.common.MethodChannel;

import com.zaldelio.player.caress_player.MainActivity;
import com.google.common.base.Joiner;
import com.zaldelio.player.caress_player.R;
import com.google.common.util.concurrent.ListenableFuture;

import extract.SeekIndex;
import extract.UnseekableIndex;

import holders.TaskTarget;

import lang.Outcome;

import lifecycle.LifecycleHook;

import loader.UriLoader;

import messages.MessageSink;

import messaging.MessageHolder;

import androidx.media3.common.ParserException;

import player.PendingEvent;
import player.PlaybackEvent;
import player.VideoSizeEvent;

import reply.ReplyCallback;

import reporting.ErrorReporter;

import rtsp.Headers;
import rtsp.HeadersBuilder;
import rtsp.KeepAliveTask;
import rtsp.PendingRequest;
import rtsp.PlayRange;
import rtsp.RtpInfoParser;
import rtsp.RtspClient;
import rtsp.RtspUtil;
import rtsp.SdpParser;
import rtsp.SessionDescription;
import rtsp.TcpWriter;

import session.SessionController;

import androidx.media3.exoplayer.source.ProgressiveMediaPeriod;
import source.RtspPlaybackException;

import util.StateUpdate;
import util.WakeLockTask;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

/** Runs one of several small tasks, selected by {@code kind}, on the two objects it was built with. */
public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch of run. Values 0 to 28 each have a case, and any other value, negative or
     * larger, reaches the default wake-lock branch.
     */
    public final int kind;
    /**
     * The two operands are untyped, and each branch casts them to the types it expects. A pair
     * that does not match the kind therefore fails with ClassCastException only when run executes,
     * not when the object is built.
     */
    public final Object first;
    public final Object second;

    /**
     * General constructor: the caller must pair kind with operands of the types that kind's branch
     * casts to.
     */
    public TaskRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Always produces kind 20, so run passes the future to the controller's handleFuture. The int
     * argument plays no part.
     */
    public TaskRunnable(SessionController controller, int flags, ListenableFuture future) {
        this.kind = 20;
        this.first = controller;
        this.second = future;
    }

    // The third object is accepted but not kept.
    public TaskRunnable(Object first, Object second, Object extra, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Finishes one queued codec flush. The shared pending count is decremented under the
     * callback's lock, and only the run that brings it to exactly zero flushes and restarts the
     * codec. For example, two queued flushes give a count of 2: the first run leaves 1 and does
     * nothing, and the second reaches 0 and restarts the codec. After shutdown the whole step is
     * skipped.
     */
    private void startCodecWhenReady() {
        AsynchronousMediaCodecCallback callback = (AsynchronousMediaCodecCallback) first;
        MediaCodec mediaCodec = (MediaCodec) second;
        synchronized (callback.lock) {
            if (!callback.shutDown) {
                // The count is read and written under the lock, so concurrent runs cannot both see
                // the same value.
                long count = callback.pendingFlushCount - 1;
                callback.pendingFlushCount = count;
                if (count <= 0) {
                    // A negative count means more completions than queued flushes. It is recorded
                    // as a pending exception for the callback's owner to pick up, not thrown here.
                    if (count < 0) {
                        IllegalStateException error = new IllegalStateException();
                        // Re-entering the same monitor is allowed because Java locks are
                        // reentrant, so this nested block cannot deadlock.
                        synchronized (callback.lock) {
                            callback.pendingException = error;
                        }
                    } else {
                        // Internal buffers are reset before start is called, so the restarted
                        // codec does not hand back stale state.
                        callback.flushInternal();
                        // A null codec still gets the internal flush but no restart.
                        if (mediaCodec != null) {
                            try {
                                mediaCodec.start();
                            } catch (IllegalStateException e) {
                                synchronized (callback.lock) {
                                    callback.pendingException = e;
                                }
                            } catch (Exception e2) {
                                // Exceptions that are not IllegalStateException are wrapped, so
                                // pendingException always receives an IllegalStateException.
                                IllegalStateException wrapped = new IllegalStateException(e2);
                                synchronized (callback.lock) {
                                    callback.pendingException = wrapped;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies a playback event to the background-side state and hands the result to the foreground
     * thread. The background copy is replaced first, so a later event builds on this result even
     * if posting is skipped.
     */
    private void applyAndPost() {
        BackgroundThreadStateHandler stateHandler = (BackgroundThreadStateHandler) first;
        Object newState = ((PlaybackEvent) second).apply(stateHandler.backgroundState);
        stateHandler.backgroundState = newState;
        // The update carries the new state object itself, so the foreground side receives the
        // exact value computed here.
        StateUpdate update = new StateUpdate(stateHandler, newState, 1);
        HandlerWrapper foregroundHandler = stateHandler.foregroundHandler;
        // The post is skipped once the foreground looper's thread has died, because a handler on a
        // dead thread cannot run it. The background state is still updated.
        if (foregroundHandler.handler.getLooper().getThread().isAlive()) {
            foregroundHandler.post(update);
        }
    }

    /**
     * Listens for system connectivity-change broadcasts. The receiver is built with selector 2 and
     * the observer, so each broadcast reaches the observer through that receiver.
     */
    private void registerConnectivityReceiver() {
        NetworkTypeObserver observer = (NetworkTypeObserver) first;
        Context context = (Context) second;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(new ConnectivityReceiver(2, observer), intentFilter);
    }

    /**
     * Classifies the active network into an integer type and reports it to the observer that owns
     * the receiver. The labeled block lets any branch stop early with the value found so far.
     */
    private void reportNetworkType() {
        ConnectivityReceiver connectivityReceiver = (ConnectivityReceiver) first;
        Context context = (Context) second;
        NetworkTypeObserver observer = (NetworkTypeObserver) connectivityReceiver.owner;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Stays 0 when no connectivity manager exists or reading the active network throws
        // SecurityException.
        int networkType = 0;
        detect:
        {
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo;
                try {
                    activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                } catch (SecurityException e) {
                    break detect;
                }
                // A missing or disconnected network falls to the else branch and reports 1.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    int type = activeNetworkInfo.getType();
                    // Non-mobile transports map directly: Wi-Fi to 2, WiMAX to 5, Ethernet to 7,
                    // and any other transport to 8. Mobile, mobile DUN and mobile HIPRI all go on
                    // to the subtype switch.
                    if (type != ConnectivityManager.TYPE_MOBILE) {
                        if (type == ConnectivityManager.TYPE_WIFI) {
                            networkType = 2;
                            break detect;
                        }
                        if (type != ConnectivityManager.TYPE_MOBILE_DUN && type != ConnectivityManager.TYPE_MOBILE_HIPRI) {
                            // Worked through, an Ethernet connection fails the WiMAX test, passes
                            // the Ethernet test and yields 7, while a type matching neither yields
                            // 8.
                            networkType = type != ConnectivityManager.TYPE_WIMAX ? type != ConnectivityManager.TYPE_ETHERNET ? 8 : 7 : 5;
                            break detect;
                        }
                    }
                    // Mobile connections are classified by their subtype.
                    switch (activeNetworkInfo.getSubtype()) {
                        // Mobile subtypes are grouped: 1 and 2 give 3, the listed middle group
                        // gives 4, 13 gives 5, 18 gives 2, and anything unlisted gives 6.
                        case 1:
                        case 2:
                            networkType = 3;
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            networkType = 4;
                            break;
                        case 13:
                            networkType = 5;
                            break;
                        case 18:
                            networkType = 2;
                            break;
                        case 20:
                            // On releases before Q, subtype 20 leaves the type at 0.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                networkType = 9;
                            }
                            break;
                        default:
                            networkType = 6;
                            break;
                    }
                } else {
                    networkType = 1;
                }
            }
        }
        // From Android S on, a result of 5 is not reported directly. A display-info telephony
        // callback is registered and then unregistered right away, and every other result is
        // reported as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && networkType == 5) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Throws NullPointerException when no telephony manager is available. That
                // exception is a RuntimeException, so the catch below still reports 5.
                telephonyManager.getClass();
                DisplayInfoCallback displayInfoCallback = new DisplayInfoCallback(observer);
                // The callback is given the observer's executor, so anything it delivers runs
                // there and not on this thread.
                telephonyManager.registerTelephonyCallback((Executor) observer.executor, displayInfoCallback);
                telephonyManager.unregisterTelephonyCallback(displayInfoCallback);
            } catch (RuntimeException e) {
                // Any failure while registering or unregistering falls back to reporting 5, so the
                // observer is not left without an update.
                observer.updateNetworkType(5);
            }
        } else {
            observer.updateNetworkType(networkType);
        }
    }

    @Override
    public final void run() {
        // Each case casts first and second to its own types. Cases that return from inside, in the
        // RTSP branch, end run at once.
        switch (this.kind) {
            // Passes the new video size straight to the listener of the object held by the target
            // holder.
            case 0:
                ((PlayerHost) ((TaskTarget) first).target).listener.onChanged((VideoSize) second);
                break;
            // Moves a pending player event onto the player's event handler, so listeners get it on
            // that handler's thread and not on the caller's.
            case 1: {
                PendingEvent event = (PendingEvent) second;
                ComponentListener listener = (ComponentListener) ((DspPipeline) first).component;
                ((Handler) listener.player.eventHandler).post(event);
                break;
            }
            case 2: {
                DspPipeline dspPipeline = (DspPipeline) first;
                VideoSize videoSize = (VideoSize) second;
                ComponentListener listener = (ComponentListener) dspPipeline.component;
                ExoPlayerImpl player = listener.player;
                // The size is stored before event 25 goes out, so listeners that read the player
                // see the new size.
                player.videoSize = videoSize;
                player.listeners.sendEvent(25, new VideoSizeEvent(videoSize));
                break;
            }
            // The video format is stored on the player before analytics event 1017 is sent, using
            // the collector's current event time.
            case 3: {
                DspPipeline dspPipeline = (DspPipeline) first;
                Format format = (Format) second;
                ComponentListener listener = (ComponentListener) dspPipeline.component;
                ExoPlayerImpl player = listener.player;
                player.videoFormat = format;
                DefaultAnalyticsCollector eventDispatcher = player.analytics;
                eventDispatcher.send(eventDispatcher.currentEventTime(), 1017, new EventCallback(2));
                break;
            }
            // Reports decoder counters for the media period now being read, then clears the
            // player's stored video format once the event has been sent.
            case 4: {
                DspPipeline dspPipeline = (DspPipeline) first;
                DecoderCounters counters = (DecoderCounters) second;
                // Acquires the monitor so earlier counter updates are visible here.
                synchronized (counters) {
                }
                ComponentListener listener = (ComponentListener) dspPipeline.component;
                ExoPlayerImpl player = listener.player;
                DefaultAnalyticsCollector eventDispatcher = player.analytics;
                // The event time is derived from the reading period tracked by the analytics
                // queue, not the currently playing one.
                EventTime eventTime = eventDispatcher.eventTimeFor((MediaPeriodId) eventDispatcher.queueTracker.reading);
                eventDispatcher.send(eventTime, 1020, new Invoker(eventTime, counters, 25));
                player.videoFormat = null;
                break;
            }
            case 5:
                startCodecWhenReady();
                break;
            // Asks the transport runtime to upload queued reports at the highest priority, then
            // releases a waiting thread.
            case 6: {
                ReportQueue reportQueue = (ReportQueue) first;
                CountDownLatch countDownLatch = (CountDownLatch) second;
                try {
                    TransportImpl transport = reportQueue.transport;
                    Priority priority = Priority.HIGHEST;
                    TransportContext transportContext = transport.getTransportContext().withPriority(priority);
                    TransportRuntime.getInstance().getUploader().upload(transportContext, 1);
                } catch (Exception e) {
                    // A failed upload must not keep the latch from being released.
                }
                // Counting down after the try block means a waiter on the latch is released
                // whether the upload succeeded or threw.
                countDownLatch.countDown();
                break;
            }
            // Deletes the named Firebase app and completes the task with Unit.
            case 7: {
                String appName = (String) first;
                TaskCompletionSource completionSource = (TaskCompletionSource) second;
                Unit unit = Unit.INSTANCE;
                try {
                    FirebaseApp.getInstance(appName).delete();
                    completionSource.setResult(unit);
                } catch (IllegalStateException e) {
                    completionSource.setResult(unit);
                } catch (Exception e) {
                    completionSource.setException(e);
                }
                break;
            }
            // Forwards the string to the message sink unchanged.
            case 8:
                ((MessageSink) first).send((String) second);
                break;
            // Replies with whether unsent crash reports are waiting. Any exception is routed to
            // the reply callback through the error reporter.
            case 9: {
                ReplyCallback callback = (ReplyCallback) first;
                ErrorReporter errorReporter = (ErrorReporter) second;
                try {
                    CrashlyticsController controller = FirebaseCrashlytics.getInstance().core.controller;
                    Task task;
                    // The compare-and-set lets only the first call in a process get the real
                    // answer. Each later call logs a warning and replies false immediately.
                    if (!controller.checkForUnsentReportsCalled.compareAndSet(false, true)) {
                        Log.w("FirebaseCrashlytics",
                                "checkForUnsentReports should only be called once per execution.", null);
                        task = Tasks.forResult(Boolean.FALSE);
                    } else {
                        task = controller.unsentReportsAvailable.getTask();
                    }
                    // Tasks.await blocks until the report check finishes, so this kind must not
                    // run on the main thread. There Tasks.await throws, and the error is reported
                    // through the callback.
                    Boolean unsentReports = (Boolean) Tasks.await(task);
                    callback.reply(new Outcome(unsentReports));
                } catch (Exception e) {
                    ErrorReporter.report(callback, e);
                }
                break;
            }
            // Replies with the Crashlytics enabled flag as read from the core at this moment.
            case 10: {
                ReplyCallback callback = (ReplyCallback) first;
                ErrorReporter errorReporter = (ErrorReporter) second;
                try {
                    Boolean enabled = FirebaseCrashlytics.getInstance().core.enabledFlag;
                    callback.reply(new Outcome(enabled));
                } catch (Exception e) {
                    ErrorReporter.report(callback, e);
                }
                break;
            }
            // Sets the report action to false on the controller and replies Unit at once, without
            // waiting for unsent reports to be handled.
            case 11: {
                ReplyCallback callback = (ReplyCallback) first;
                ErrorReporter errorReporter = (ErrorReporter) second;
                try {
                    CrashlyticsController controller = FirebaseCrashlytics.getInstance().core.controller;
                    controller.reportActionProvided.setEnabled(Boolean.FALSE);
                    Task pending = controller.unsentReportsHandled.getTask();
                    Unit unit = Unit.INSTANCE;
                    callback.reply(new Outcome(unit));
                } catch (Exception e) {
                    ErrorReporter.report(callback, e);
                }
                break;
            }
            // Same as the previous case with the action set to true. The reply does not wait for
            // the handled-reports task either.
            case 12: {
                ReplyCallback callback = (ReplyCallback) first;
                ErrorReporter errorReporter = (ErrorReporter) second;
                try {
                    CrashlyticsController controller = FirebaseCrashlytics.getInstance().core.controller;
                    controller.reportActionProvided.setEnabled(Boolean.TRUE);
                    Task pending = controller.unsentReportsHandled.getTask();
                    Unit unit = Unit.INSTANCE;
                    callback.reply(new Outcome(unit));
                } catch (Exception e) {
                    ErrorReporter.report(callback, e);
                }
                break;
            }
            // Installs the seek index found by the extractor and announces source information to
            // the listener.
            case 13: {
                ProgressiveMediaPeriod mediaPeriod = (ProgressiveMediaPeriod) first;
                SeekIndex seekIndex = (SeekIndex) second;
                // With metadata present the extractor's index is replaced by an unseekable one.
                // The duration and seekability below are still read from the extractor's index,
                // not from the replacement.
                mediaPeriod.seekIndex = mediaPeriod.metadata == null
                        ? seekIndex
                        : new UnseekableIndex(-9223372036854775807L);
                mediaPeriod.durationUs = seekIndex.durationUs();
                // Live only when the stream length is -1 and the index duration equals that
                // sentinel. For example, length -1 with a known duration is not live, and the data
                // type then becomes 1, not 7.
                mediaPeriod.isLive = mediaPeriod.length == -1 && seekIndex.durationUs() == -9223372036854775807L;
                mediaPeriod.dataType = mediaPeriod.isLive ? 7 : 1;
                // The listener is told before preparation may finish, so it holds duration and
                // seekability by the time maybeFinishPrepare runs.
                mediaPeriod.listener.onSourceInfoRefreshed(mediaPeriod.durationUs, seekIndex.isSeekable(), mediaPeriod.isLive);
                // Preparation is completed only once. An already prepared period just gets the
                // refreshed source info.
                if (!mediaPeriod.prepared) {
                    mediaPeriod.maybeFinishPrepare();
                    break;
                }
                break;
            }
            // Switches the floating window to its error state. The message is shown on the panel,
            // progress and hint views are hidden, and the error view becomes clickable.
            case 14: {
                FloatingWindow floatingWindow = (FloatingWindow) first;
                String message = (String) second;
                TextView statusView = floatingWindow.statusView;
                // Every view may be null and is checked.
                if (statusView != null) {
                    statusView.setText(message);
                }
                View panelView = floatingWindow.panelView;
                if (panelView != null) {
                    panelView.setVisibility(View.VISIBLE);
                }
                View progressBar = floatingWindow.progressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                View progressLabel = floatingWindow.progressLabel;
                if (progressLabel != null) {
                    progressLabel.setVisibility(View.GONE);
                }
                View hintView = floatingWindow.hintView;
                if (hintView != null) {
                    hintView.setVisibility(View.GONE);
                }
                View subtitleView = floatingWindow.subtitleView;
                if (subtitleView != null) {
                    // The spinner is looked up inside the subtitle view by resource id, so it is
                    // hidden only when that view contains it.
                    View spinner = subtitleView.findViewById(R.id.ai_toast_spinner);
                    if (spinner != null) {
                        spinner.setVisibility(View.GONE);
                    }
                }
                View errorView = floatingWindow.errorView;
                if (errorView != null) {
                    // Selector 2 picks the listener's behaviour for a click on the error view.
                    errorView.setOnClickListener(new SubtitleClickListener(floatingWindow, 2));
                }
                break;
            }
            // Finds launchable apps whose package or label mentions one of two keywords and
            // returns them to Flutter as a JSON array of package and label pairs.
            case 15: {
                MainActivity activity = (MainActivity) first;
                MethodChannel.Result methodResult = (MethodChannel.Result) second;
                int requestCode = MainActivity.REQUEST_CODE;
                try {
                    PackageManager packageManager = activity.getPackageManager();
                    Intent launcherIntent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER");
                    Intrinsics.checkNotNullExpressionValue(launcherIntent, "addCategory(...)");
                    JSONArray apps = new JSONArray();
                    HashSet seenPackages = new HashSet();
                    // Every activity that answers the MAIN action with the LAUNCHER category is
                    // checked. Entries without activity info are skipped.
                    for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(launcherIntent, 0)) {
                        ActivityInfo activityInfo = resolveInfo.activityInfo;
                        if (activityInfo != null) {
                            String packageName = activityInfo.packageName;
                            // The app's own package is excluded, and a package with several
                            // launcher activities is listed once, because HashSet.add returns
                            // false for a package already seen.
                            if (packageName == null
                                    || (packageName.equals(activity.getPackageName()) || !seenPackages.add(packageName))) {
                                continue;
                            }
                            String label;
                            try {
                                // A label that fails to load falls back to the package name, so
                                // each entry still has a label.
                                label = resolveInfo.loadLabel(packageManager).toString();
                            } catch (Exception e) {
                                label = packageName;
                            }
                            // Package and label are joined and lowercased with the root locale, so
                            // matching ignores case whatever the device language. For example,
                            // package com.example.alist with label AList gives com.example.alist
                            // alist, which matches.
                            String searchText = (packageName + " " + label).toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(searchText, "toLowerCase(...)");
                            if (!StringsKt.contains(searchText, "openlist", false) && !StringsKt.contains(searchText, "alist", false)) {
                                continue;
                            }
                            apps.put(new JSONObject().put("package", packageName).put("label", label));
                        }
                    }
                    // The reply is posted to the UI thread because Flutter method-channel results
                    // must be delivered on the platform thread. The same holds for the error reply
                    // below.
                    activity.runOnUiThread(new JsonArrayReply(methodResult, apps, 1));
                } catch (Exception e) {
                    activity.runOnUiThread(new ErrorReply(methodResult, e, 10));
                }
                break;
            }
            // Returns the JSON object to Flutter as its string form, not as a map.
            case 16: {
                MethodChannel.Result methodResult = (MethodChannel.Result) first;
                JSONObject json = (JSONObject) second;
                int requestCode = MainActivity.REQUEST_CODE;
                methodResult.success(json.toString());
                break;
            }
            // Returns the second operand to Flutter as the success value, unchanged.
            case 17: {
                MethodChannel.Result methodResult = (MethodChannel.Result) first;
                int requestCode = MainActivity.REQUEST_CODE;
                methodResult.success(second);
                break;
            }
            // Sends a diagnostic message to the Dart side under method sttDiag as a one-entry map
            // keyed message. No result callback is passed.
            case 18: {
                AiSubtitleHandler aiSubtitleHandler = (AiSubtitleHandler) first;
                String message = (String) second;
                try {
                    aiSubtitleHandler.channel.invokeMethod("sttDiag", MapsKt.mapOf(new Pair[] {new Pair("message", message)}), null);
                } catch (Exception e) {
                    // Diagnostics are best effort.
                }
                break;
            }
            // The loading flag is cleared before load is called, so load sees it false for this
            // URI.
            case 19: {
                UriLoader uriLoader = (UriLoader) first;
                Uri uri = (Uri) second;
                uriLoader.loading = false;
                uriLoader.load(uri);
                break;
            }
            // Delegates to the controller with the future it was built with.
            case 20:
                ((SessionController) first).handleFuture((ListenableFuture) second);
                break;
            // Delegates the collection to the controller.
            case 21:
                ((SessionController) first).handleCollection((ImmutableCollection) second);
                break;
            // Handles one received RTSP message, given as its lines. A first line matching the
            // status-line pattern is a response; anything else must be a request line.
            case 22: {
                RtspClient client = (RtspClient) ((TaskTarget) first).target;
                List list = (ImmutableList) second;
                ImmutableMap extraHeaders = ImmutableMap.of();
                client.getClass();
                MessageHolder sender = client.messageSender;
                SparseArray pendingRequests = client.pendingRequests;
                Pattern pattern = RtspUtil.STATUS_LINE;
                // A message that is neither a status line nor a request line fails the argument
                // check below with IllegalArgumentException.
                if (!pattern.matcher((CharSequence) list.get(0)).matches()) {
                    // An incoming request: it is answered with 405 Method Not Allowed.
                    Matcher matcher = RtspUtil.REQUEST_LINE.matcher((CharSequence) list.get(0));
                    Assertions.checkArgument(matcher.matches());
                    String methodText = matcher.group(1);
                    methodText.getClass();
                    RtspUtil.parseMethod(methodText);
                    String uriText = matcher.group(2);
                    uriText.getClass();
                    Uri.parse(uriText);
                    // The first empty line separates headers from body. An empty line at index 0
                    // or none at all fails the check, because there must be a start line before
                    // the headers.
                    int blankLine = list.indexOf("");
                    Assertions.checkArgument(blankLine > 0);
                    List headerLines = list.subList(1, blankLine);
                    HeadersBuilder builder = new HeadersBuilder(0);
                    builder.addAll(headerLines);
                    Headers headers = new Headers(builder);
                    String separator = RtspUtil.LINE_SEPARATOR;
                    Joiner.on(separator).join(list.subList(blankLine + 1, list.size()));
                    String cseqText = headers.get("CSeq");
                    cseqText.getClass();
                    // CSeq is mandatory. A missing header throws NullPointerException from
                    // getClass, and a non-numeric one throws NumberFormatException.
                    int cseq = Integer.parseInt(cseqText);
                    RtspClient owner = (RtspClient) sender.extra;
                    String userAgent = owner.userAgent;
                    String sessionId = owner.sessionId;
                    // The reply echoes the request's CSeq and carries the owner's user agent and
                    // session id with an empty body.
                    MessageHolder response = new MessageHolder(405, new Headers(new HeadersBuilder(cseq, 0, userAgent, sessionId)), "", 6);
                    Headers responseHeaders = (Headers) response.payload;
                    int status = response.number;
                    Assertions.checkArgument(responseHeaders.get("CSeq") != null);
                    ImmutableList.Builder lines = ImmutableList.builderWithExpectedSize(4);
                    String reason;
                    // Only the listed status codes have a reason phrase. Any other status throws
                    // IllegalArgumentException before anything is sent.
                    switch (status) {
                        case 200:
                            reason = "OK";
                            break;
                        case 301:
                            reason = "Move Permanently";
                            break;
                        case 302:
                            reason = "Move Temporarily";
                            break;
                        case 400:
                            reason = "Bad Request";
                            break;
                        case 401:
                            reason = "Unauthorized";
                            break;
                        case 404:
                            reason = "Not Found";
                            break;
                        case 405:
                            reason = "Method Not Allowed";
                            break;
                        case 454:
                            reason = "Session Not Found";
                            break;
                        case 455:
                            reason = "Method Not Valid In This State";
                            break;
                        case 456:
                            reason = "Header Field Not Valid";
                            break;
                        case 457:
                            reason = "Invalid Range";
                            break;
                        case 461:
                            reason = "Unsupported Transport";
                            break;
                        case 500:
                            reason = "Internal Server Error";
                            break;
                        case 505:
                            reason = "RTSP Version Not Supported";
                            break;
                        default:
                            throw new IllegalArgumentException();
                    }
                    int sdkInt = Util.SDK_INT;
                    Locale locale = Locale.US;
                    // The status line is followed by one name-colon-value line per header value,
                    // so a header with two values produces two lines.
                    lines.add("RTSP/1.0 " + status + " " + reason);
                    ImmutableListMultimap headerMap = responseHeaders.map;
                    Iterator it = headerMap.keySet().iterator();
                    while (it.hasNext()) {
                        String name = (String) it.next();
                        ImmutableList values = headerMap.get(name);
                        for (int index = 0; index < values.size(); index++) {
                            Object[] formatArgs = {name, values.get(index)};
                            lines.add(String.format(Locale.US, "%s: %s", formatArgs));
                        }
                    }
                    // The empty line ends the headers and the body follows, the same layout this
                    // method parses on input.
                    lines.add("");
                    lines.add((String) response.extra);
                    ImmutableList message = lines.build();
                    owner.messageChannel.send(message);
                    // The next outgoing CSeq is kept at least one above the request's. For
                    // example, a local counter of 3 and an incoming CSeq of 7 leave the counter at
                    // 8, while a counter of 9 stays 9.
                    int lastCseq = sender.number;
                    int nextCseq = cseq + 1;
                    sender.number = Math.max(lastCseq, nextCseq);
                    break;
                } else {
                    // A response to one of the client's pending requests.
                    String statusLine = (String) list.get(0);
                    Matcher matcher = pattern.matcher(statusLine);
                    Assertions.checkArgument(matcher.matches());
                    String statusText = matcher.group(1);
                    statusText.getClass();
                    int status = Integer.parseInt(statusText);
                    int blankLine = list.indexOf("");
                    Assertions.checkArgument(blankLine > 0);
                    List headerLines = list.subList(1, blankLine);
                    HeadersBuilder builder = new HeadersBuilder(0);
                    builder.addAll(headerLines);
                    Headers headers = new Headers(builder);
                    String separator = RtspUtil.LINE_SEPARATOR;
                    Joiner joiner = Joiner.on(separator);
                    blankLine++;
                    String body = joiner.join(list.subList(blankLine, list.size()));
                    String cseqText = headers.get("CSeq");
                    cseqText.getClass();
                    int cseq = Integer.parseInt(cseqText);
                    SessionListener sessionListener = client.sessionListener;
                    // The response is matched to the pending request with the same CSeq. An
                    // unknown CSeq is ignored, and a matched request is removed so a duplicate
                    // response finds nothing.
                    PendingRequest request = (PendingRequest) pendingRequests.get(cseq);
                    if (request != null) {
                        pendingRequests.remove(cseq);
                        int method = request.method;
                        try {
                            if (status != 200) {
                                if (status != 401) {
                                    // Redirect: the client state is reset to 0 unless it is -1,
                                    // the URI and credentials are taken from Location, and request
                                    // 2 is sent again to the new URI.
                                    if (status == 301 || status == 302) {
                                        if (client.state != -1) {
                                            client.state = 0;
                                        }
                                        String location = headers.get("Location");
                                        // A redirect without a Location header fails the session,
                                        // and the handler returns at once.
                                        if (location == null) {
                                            sessionListener.onFailed("Redirection without new location.", null);
                                            return;
                                        }
                                        Uri redirectUri = Uri.parse(location);
                                        // Credentials are stripped from the stored URI and kept
                                        // separately, so they are not sent in request lines.
                                        client.uri = RtspUtil.stripCredentials(redirectUri);
                                        client.credentials = RtspUtil.parseCredentials(redirectUri);
                                        Uri targetUri = client.uri;
                                        sender.send(sender.buildRequest(2, client.sessionId, extraHeaders, targetUri));
                                        return;
                                    }
                                } else if (client.credentials != null && !client.authRetried) {
                                    ImmutableList authHeaders = headers.map.get(Headers.normalize("WWW-Authenticate"));
                                    if (authHeaders.isEmpty()) {
                                        throw ParserException.malformed("Missing WWW-Authenticate header in a 401 response.", null);
                                    }
                                    // Challenges are parsed in order, and the loop stops at the
                                    // first one with scheme 2. If none has it, the last parsed
                                    // challenge is kept.
                                    for (int index = 0; index < authHeaders.size(); index++) {
                                        client.authInfo = RtspUtil.parseAuthHeader((String) authHeaders.get(index));
                                        if (client.authInfo.scheme == 2) {
                                            break;
                                        }
                                    }
                                    // The last request is resent with the new authentication info,
                                    // and authRetried ensures a second 401 ends in an error rather
                                    // than another retry.
                                    sender.retryLast();
                                    client.authRetried = true;
                                    return;
                                }
                                String methodName = RtspUtil.methodName(method);
                                // The capacity covers the method name plus a space and the status
                                // digits. A DESCRIBE answered with 404 yields the text DESCRIBE
                                // 404.
                                int capacity = methodName.length() + 12;
                                String errorText = new StringBuilder(capacity).append(methodName).append(" ").append(status).toString();
                                RtspClient.dispatchError(client, new RtspPlaybackException(errorText));
                            } else {
                                // Success handling depends on which request the response answers.
                                // The listed methods need no follow-up, and an unknown method
                                // throws IllegalStateException.
                                switch (method) {
                                    case 1:
                                    case 3:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 11:
                                    case 12:
                                        break;
                                    // The body is parsed as a session description. Its range
                                    // attribute, when present, sets the play range, and a bad
                                    // range fails the session rather than being reported as a
                                    // playback error.
                                    case 2: {
                                        SessionDescription description = SdpParser.parse(body);
                                        PlayRange playRange = PlayRange.DEFAULT;
                                        String rangeText = (String) description.attributes.get("range");
                                        if (rangeText != null) {
                                            try {
                                                playRange = PlayRange.parse(rangeText);
                                            } catch (ParserException e) {
                                                sessionListener.onFailed("SDP format error.", e);
                                                break;
                                            }
                                        }
                                        // Tracks are resolved against the client URI. The timeline
                                        // is announced and the client marked as described only
                                        // when at least one track is playable.
                                        ImmutableList tracks = RtspClient.buildTracks(description, client.uri);
                                        if (tracks.isEmpty()) {
                                            sessionListener.onFailed("No playable track.", null);
                                            break;
                                        } else {
                                            sessionListener.onTimelineUpdated(playRange, tracks);
                                            client.hasDescribed = true;
                                            break;
                                        }
                                    }
                                    // When a keep-alive is already running nothing more is sent.
                                    // Otherwise request 2 is sent unless the server lists its
                                    // public methods and 2 is not among them. An empty or missing
                                    // list is taken as permission.
                                    case 4: {
                                        ImmutableList publicMethods = ImmutableList.copyOf(RtspUtil.parsePublicMethods(headers.get("Public")));
                                        if (client.keepAlive != null) {
                                            break;
                                        } else if (!publicMethods.isEmpty() && !publicMethods.contains(2)) {
                                            sessionListener.onFailed("DESCRIBE not supported.", null);
                                            break;
                                        } else {
                                            Uri targetUri = client.uri;
                                            sender.send(sender.buildRequest(2, client.sessionId, extraHeaders, targetUri));
                                            break;
                                        }
                                    }
                                    // The client must be in state 2, and it moves to state 1 with
                                    // no pause pending. A seek queued in the meantime is started,
                                    // converted from microseconds to milliseconds; for example,
                                    // 5000000 microseconds gives 5000.
                                    case 5: {
                                        Assertions.checkState(client.state == 2);
                                        client.state = 1;
                                        client.hasPendingPause = false;
                                        long seekPositionUs = client.pendingSeekPositionUs;
                                        if (seekPositionUs != -9223372036854775807L) {
                                            client.startPlayback(Util.usToMs(seekPositionUs));
                                        }
                                        break;
                                    }
                                    case 6: {
                                        String rangeText = headers.get("Range");
                                        // A missing Range header means the default range. A
                                        // malformed one throws ParserException, which the outer
                                        // catch turns into a playback error.
                                        PlayRange playRange = rangeText == null ? PlayRange.DEFAULT : PlayRange.parse(rangeText);
                                        ImmutableList rtpInfo;
                                        // Faulty RTP-Info is tolerated: a parse failure gives an
                                        // empty timing list rather than failing playback.
                                        try {
                                            String rtpInfoText = headers.get("RTP-Info");
                                            if (rtpInfoText == null) {
                                                rtpInfo = ImmutableList.of();
                                            } else {
                                                rtpInfo = RtpInfoParser.parse(client.uri, rtpInfoText);
                                            }
                                        } catch (ParserException e) {
                                            rtpInfo = ImmutableList.of();
                                        }
                                        ImmutableList trackTimings = ImmutableList.copyOf(rtpInfo);
                                        // Playback may only start from state 1, and it moves the
                                        // client to state 2.
                                        Assertions.checkState(client.state == 1);
                                        client.state = 2;
                                        // The keep-alive task is created once per client and first
                                        // fires 30000 ms later. Its started flag stops it from
                                        // being scheduled twice.
                                        if (client.keepAlive == null) {
                                            KeepAliveTask keepAliveTask = new KeepAliveTask(client);
                                            client.keepAlive = keepAliveTask;
                                            if (!keepAliveTask.started) {
                                                keepAliveTask.started = true;
                                                keepAliveTask.handler.postDelayed(keepAliveTask, 30000L);
                                            }
                                        }
                                        // The pending seek is cleared to the sentinel before the
                                        // listener is told the start position in microseconds.
                                        client.pendingSeekPositionUs = -9223372036854775807L;
                                        client.playbackListener.onPlaybackStarted(Util.msToUs(playRange.startMs), trackTimings);
                                        break;
                                    }
                                    // Both Session and Transport headers are required. The session
                                    // id must match the session pattern, or the response is
                                    // rejected as malformed.
                                    case 10: {
                                        String sessionText = headers.get("Session");
                                        String transportText = headers.get("Transport");
                                        if (sessionText == null || transportText == null) {
                                            throw ParserException.malformed("Missing mandatory session or transport header", null);
                                        }
                                        Matcher sessionMatcher = RtspUtil.SESSION_HEADER.matcher(sessionText);
                                        if (!sessionMatcher.matches()) {
                                            throw ParserException.malformed(sessionText, null);
                                        }
                                        String sessionId = sessionMatcher.group(1);
                                        sessionId.getClass();
                                        String timeoutText = sessionMatcher.group(2);
                                        // The optional timeout is only checked to be an integer. A
                                        // non-numeric value becomes a ParserException.
                                        if (timeoutText != null) {
                                            try {
                                                Integer.parseInt(timeoutText);
                                            } catch (NumberFormatException e) {
                                                throw ParserException.malformed(sessionText, e);
                                            }
                                        }
                                        // A client in state -1 fails this check. Otherwise it
                                        // moves to state 1 and stores the new session id before
                                        // continuing setup.
                                        Assertions.checkState(client.state != -1);
                                        client.state = 1;
                                        client.sessionId = sessionId;
                                        client.continueSetup();
                                        break;
                                    }
                                    default:
                                        throw new IllegalStateException();
                                }
                            }
                        } catch (ParserException e) {
                            // Every ParserException raised while handling a matched response
                            // reaches the client as a playback error and is not thrown out of run.
                            RtspClient.dispatchError(client, new RtspPlaybackException(e));
                        }
                    }
                }
                break;
            }
            // Writes the bytes to the writer's output stream in one call. A null writer throws
            // NullPointerException from getClass before the write.
            case 23: {
                TcpWriter tcpWriter = (TcpWriter) first;
                byte[] bArr = (byte[]) second;
                tcpWriter.getClass();
                try {
                    tcpWriter.output.write(bArr);
                } catch (Exception e) {
                    // Write failures are ignored.
                }
                break;
            }
            // The lifecycle observer ties the back-press dispatcher to the activity's lifecycle.
            // Selector 1 chooses its behaviour.
            case 24: {
                ComponentActivity activity = (FragmentActivity) first;
                OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) second;
                activity.getLifecycle().addObserver(new LifecycleHook(dispatcher, activity, 1));
                break;
            }
            case 25: {
                Context context = (Context) first;
                ConditionVariable audioInit = (ConditionVariable) second;
                // The audio manager is stored in the shared holder before open() runs, so the
                // waiter can read it.
                AudioManagerCompat.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audioInit.open();
                break;
            }
            // Kinds 26 to 28 run the private helpers above, each with the same two operands.
            case 26:
                applyAndPost();
                break;
            case 27:
                registerConnectivityReceiver();
                break;
            case 28:
                reportNetworkType();
                break;
            // Every kind without its own case lands here. When the flag is set, a WakeLockTask
            // starts on a new named thread, which keeps the wake-lock work off the caller's
            // thread.
            default: {
                WakeLockManager wakeLockManager = (WakeLockManager) first;
                AtomicBoolean atomicBoolean = (AtomicBoolean) second;
                DspPipeline dspPipeline = (DspPipeline) wakeLockManager.manager;
                // A wake-lock manager whose inner object is null throws NullPointerException here,
                // before any thread is started.
                dspPipeline.getClass();
                if (atomicBoolean.get()) {
                    WakeLockTask wakeLockTask = new WakeLockTask(dspPipeline, atomicBoolean, 0);
                    new Thread(wakeLockTask, "ExoPlayer:WakeLockManager").start();
                    break;
                }
                break;
            }
        }
    }
}
