/*
 * Packs many unrelated behaviours into one class: the int kind fixed at construction decides what
 * target holds, and most methods cast target to their own type, so a method used on an instance of
 * another kind fails with a ClassCastException. Cue methods share an ArrayList of TimedCues that
 * addSample keeps sorted by start time and that findIndex, getFrame, discardBefore and the
 * sync-time queries rely on. onMethodCall answers Flutter channel calls for cursors, platform
 * views, text processing, stylus input, sensitive content or spell check, picked by kind. Other
 * methods encode consent, route log messages, register a reflective window-layout listener and
 * load cached Crashlytics settings.
 */
package app.channels;

import adapters.ChannelHolder;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.PointerIcon;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.audio.bridge.DragListener;
import app.audio.bridge.ListenerQueue;
import app.audio.bridge.PendingTask;

import app.flags.AnalyticsEventListener;
import app.flags.ConsentSource;
import app.flags.ConsentType;
import app.flags.DiagnosticLog;
import app.flags.DspPipeline;
import app.flags.EventService;
import app.flags.LogModule;
import app.flags.LogStream;
import app.flags.QueuedTask;
import app.flags.ServiceContext;

import com.google.android.gms.measurement.internal.BaseComponent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;
import com.google.firebase.crashlytics.internal.persistence.FileStore;
import com.google.firebase.crashlytics.internal.settings.DefaultSettingsJsonTransform;
import com.google.firebase.crashlytics.internal.settings.Settings;
import com.google.firebase.crashlytics.internal.settings.SettingsJsonTransform;
import com.google.firebase.crashlytics.internal.settings.SettingsV3JsonTransform;

import cues.CueResolver;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.PlatformViewsChannel.PlatformViewBufferResized;
import io.flutter.embedding.engine.systemchannels.PlatformViewsChannel.PlatformViewCreationRequest;
import io.flutter.embedding.engine.systemchannels.PlatformViewsChannel.PlatformViewResizeRequest;
import io.flutter.embedding.engine.systemchannels.PlatformViewsChannel.PlatformViewTouch;
import io.flutter.embedding.engine.systemchannels.PlatformViewsChannel.PlatformViewsHandler;
import io.flutter.embedding.engine.systemchannels.ProcessTextChannel;
import io.flutter.embedding.engine.systemchannels.SpellCheckChannel;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.JSONMessageCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;
import io.flutter.plugin.mouse.MouseCursorPlugin;
import io.flutter.plugins.videoplayer.MessagesKt;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;

import holders.HandlerHolder;

import androidx.window.core.ConsumerAdapter.ConsumerHandler;
import androidx.window.core.ConsumerAdapter.Subscription;

import metrics.MetricsCalculator;

import privacy.SensitiveContentHandler;

import androidx.window.core.ConsumerAdapter.LayoutConsumer;

import subtitle.TimedCues;

import androidx.media3.extractor.ChunkIndex;

import androidx.media3.common.util.Assertions;

import view.HostView;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelHandler implements CueResolver, MethodChannel.MethodCallHandler, AnalyticsEventListener, Flow, Resolver, OnSuccessListener {
    public static volatile ChannelHandler instance;
    // Selects which of the merged behaviours this instance provides.
    public final int kind;
    /**
     * Object the current kind works on, and its type depends on the constructor used: an ArrayList
     * of TimedCues for the cue methods, a LinkedHashMap for putCue, an EnumMap for consent, a
     * DspPipeline, HandlerHolder or channel for onMethodCall, a ClassLoader for the window-layout
     * methods, a File for readCachedSettings. No method in this class reassigns it after
     * construction.
     */
    public Object target;

    /**
     * Generic constructor: stores target as given, with no check that its type matches what the
     * methods of that kind will cast it to.
     */
    public ChannelHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Creates the empty collection a kind starts from: kind 1 gets the ArrayList the cue methods
     * use, 12 the LinkedHashMap putCue fills, 18 an EnumMap keyed by ConsentType, 29 a
     * ListenerQueue, and every other kind a HashSet, so for example kind 5 built here gets a
     * HashSet rather than a channel.
     */
    public ChannelHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.target = new ArrayList();
                break;
            case 12:
                this.target = new LinkedHashMap();
                break;
            case 18:
                this.target = new EnumMap(ConsentType.class);
                break;
            case 29:
                this.target = new ListenerQueue();
                break;
            default:
                this.target = new HashSet();
                break;
        }
    }

    /**
     * Consent constructor: copies the given entries into a fresh EnumMap, so later puts on this
     * instance do not write into the caller's map, though the ConsentSource values themselves are
     * shared.
     */
    public ChannelHandler(EnumMap enumMap) {
        this.kind = 18;
        EnumMap copy = new EnumMap(ConsentType.class);
        this.target = copy;
        copy.putAll(enumMap);
    }

    /**
     * Overwrites any earlier source recorded for the same type; EnumMap rejects a null type with a
     * NullPointerException.
     */
    public void setConsentStatus(ConsentType consentType, ConsentSource consentSource) {
        ((EnumMap) this.target).put(consentType, consentSource);
    }

    /**
     * Converts a numeric source code into a ConsentSource, replacing any earlier entry: -30 gives
     * TCF, -20 and 0 both give API, -10 gives MANIFEST, 30 gives INITIALIZATION, and any other
     * value, such as 10, is stored as UNSET rather than rejected.
     */
    public void setConsentSource(ConsentType consentType, int source) {
        ((EnumMap) this.target).put(consentType, source != -30 ? source != -20 ? source != -10 ? source != 0 ? source != 30 ? ConsentSource.UNSET : ConsentSource.INITIALIZATION : ConsentSource.API : ConsentSource.MANIFEST : ConsentSource.API : ConsentSource.TCF);
    }

    @Override
    public String toString() {
        // For kind 18 builds a compact string: the character '1' followed by one symbol per
        // ConsentType in enum declaration order, using UNSET's symbol for types with no entry, so
        // even an empty map yields a string one longer than the number of ConsentType values.
        // Every other kind uses Object's default string.
        switch (this.kind) {
            case 18:
                StringBuilder sb = new StringBuilder();
                sb.append('1');
                for (ConsentType consentType : ConsentType.values()) {
                    ConsentSource consentSource = (ConsentSource) ((EnumMap) this.target).get(consentType);
                    if (consentSource == null) {
                        consentSource = ConsentSource.UNSET;
                    }
                    sb.append(consentSource.symbol);
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Completion callback: the result is only cast to Void, so a non-null result of another type
     * throws ClassCastException; the real work is completing the source of the PendingTask held by
     * the DragListener target.
     */
    @Override
    public void onSuccess(Object result) {
        Void ignored = (Void) result;
        ((PendingTask) ((DragListener) this.target).task).source.complete();
    }

    @Override
    public void discardBefore(long timeUs) {
        // Drops cues that can no longer be shown at or after timeUs. findIndex gives the count of
        // entries starting at or before timeUs; when that count is zero nothing is removed.
        ArrayList list = (ArrayList) this.target;
        int index = findIndex(timeUs);
        if (index == 0) {
            return;
        }
        TimedCues timedCues = (TimedCues) list.get(index - 1);
        long endTimeUs = timedCues.endTimeUs;
        // Keep the last cues that started before timeUs unless they have already ended.
        if (endTimeUs == -9223372036854775807L || endTimeUs >= timeUs) {
            index--;
        }
        // Worked example with starts 0, 10, 20 and timeUs 12: findIndex returns 2; if the entry
        // starting at 10 ends at 15 or has the sentinel end, index drops to 1 and only the first
        // entry is removed, but if it ended at 11 both of the first two are removed. The entry
        // starting at 20 stays either way.
        list.subList(0, index).clear();
    }

    /**
     * Kind 28 constructor: keeps the DragListener as target, while the ChannelHandler argument is
     * only checked for null and not stored.
     */
    public ChannelHandler(ChannelHandler channelHandler, DragListener dragListener) {
        this.kind = 28;
        this.target = dragListener;
        Objects.requireNonNull(channelHandler);
    }

    /**
     * Sets up a per-instance video event stream: a kind-17 DspPipeline is wrapped in a kind-29
     * HandlerHolder, then in a kind-28 one that becomes the EventChannel's stream handler, and the
     * returned kind-27 handler targets that same DspPipeline so the caller and the channel share
     * it. Both arguments are checked for non-null before the channel is made.
     */
    public static ChannelHandler createVideoEvents(BinaryMessenger messenger, String instanceName) {
        DspPipeline dspPipeline = new DspPipeline(17);
        HandlerHolder innerHolder = new HandlerHolder(29, dspPipeline);
        Intrinsics.checkNotNullParameter(messenger, "messenger");
        Intrinsics.checkNotNullParameter(instanceName, "instanceName");
        // A non-empty instanceName is appended after a dot, so "2" gives the base name followed by
        // ".2"; an empty one leaves the base name with no trailing dot.
        String channelName = instanceName.length() > 0
                ? "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents.".concat(instanceName)
                : "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents";
        HandlerHolder outerHolder = new HandlerHolder(28, innerHolder);
        new EventChannel(messenger, channelName, MessagesKt.getMessagesPigeonMethodCodec()).setStreamHandler(outerHolder);
        return new ChannelHandler(27, dspPipeline);
    }

    @Override
    public ImmutableList getFrame(long timeUs) {
        // Returns the cues active at timeUs: the last entry starting at or before timeUs, unless
        // it has a real end that timeUs has reached. With entries starting at 0 and 10, the latter
        // ending at 15: timeUs 12 gives the cues of the entry at 10, timeUs 15 gives an empty
        // list, and timeUs -5 gives an empty list because findIndex returns 0.
        int index = findIndex(timeUs);
        if (index == 0) {
            return ImmutableList.of();
        }
        TimedCues timedCues = (TimedCues) ((ArrayList) this.target).get(index - 1);
        long endTimeUs = timedCues.endTimeUs;
        // The end is exclusive, so an entry ending at 15 is no longer shown at exactly 15; an end
        // equal to the sentinel never expires here.
        if (endTimeUs != -9223372036854775807L && timeUs >= endTimeUs) {
            return ImmutableList.of();
        }
        return timedCues.cues;
    }

    @Override
    public long getNextSyncTime(long timeUs) {
        // Returns the next time after timeUs at which the shown cues change, or Long.MIN_VALUE
        // when no change follows, including when the list is empty.
        ArrayList list = (ArrayList) this.target;
        if (list.isEmpty()) {
            return Long.MIN_VALUE;
        }
        // Before the first cue, the first change is simply the first start time.
        if (timeUs < ((TimedCues) list.get(0)).startTimeUs) {
            return ((TimedCues) list.get(0)).startTimeUs;
        }
        // Finds the first entry starting after timeUs. If the previous entry ends strictly between
        // timeUs and that start, the change happens at that end; when the end is the sentinel,
        // already passed, or not before the next start, the next start is the change. With A from
        // 0 to 5 and B from 10: timeUs 3 gives 5, timeUs 7 gives 10.
        for (int i = 1; i < list.size(); i++) {
            TimedCues timedCues = (TimedCues) list.get(i);
            long startTimeUs = timedCues.startTimeUs;
            if (timeUs < startTimeUs) {
                long previousEndTimeUs = ((TimedCues) list.get(i - 1)).endTimeUs;
                if (previousEndTimeUs == -9223372036854775807L || previousEndTimeUs <= timeUs || previousEndTimeUs >= startTimeUs) {
                    return startTimeUs;
                }
                return previousEndTimeUs;
            }
        }
        // timeUs is at or after the last start, so only the last entry's end can still be a
        // change; a sentinel end or an end already reached gives Long.MIN_VALUE. With B from 10 to
        // 20, timeUs 12 gives 20 and timeUs 20 gives Long.MIN_VALUE.
        long lastEndTimeUs = ((TimedCues) Iterables.getLast(list)).endTimeUs;
        return (lastEndTimeUs == -9223372036854775807L || timeUs >= lastEndTimeUs) ? Long.MIN_VALUE : lastEndTimeUs;
    }

    @Override
    public void logEvent(String appId, String eventName, Bundle bundle) {
        // With a non-empty appId the event is queued on the service's scheduler as a kind-8
        // QueuedTask carrying this listener, the bundle, appId and eventName, and the method
        // returns at once; the event is handled later, not during this call.
        EventService eventService = (EventService) this.target;
        if (!TextUtils.isEmpty(appId)) {
            eventService.getScheduler().enqueue(new QueuedTask(8, this, bundle, appId, eventName));
            return;
        }
        // A null or empty appId drops the event: it is only written to the error log with the
        // event name, and only when the service has a context, with the logger passed through
        // checkInitialized before use.
        ServiceContext serviceContext = eventService.context;
        if (serviceContext != null) {
            DiagnosticLog diagnosticLog = serviceContext.logger;
            ServiceContext.checkInitialized(diagnosticLog);
            diagnosticLog.errorLog.logOneArg(eventName, "AppId not known when logging event");
        }
    }

    /**
     * Resolver callback: hands the completer to the Function1 target and returns whatever it
     * returns, so that function decides how and when the future completes.
     */
    @Override
    public Object attachCompleter(Completer completer) {
        return ((Function1) this.target).invoke(completer);
    }

    /**
     * Linear scan for the first entry whose start is strictly greater than timeUs, which, given
     * the start-time order addSample keeps, equals the number of entries starting at or before
     * timeUs. With starts 0, 10, 20: timeUs -1 gives 0, timeUs 10 gives 2 because an equal start
     * counts as started, and timeUs 25 gives the list size 3.
     */
    public int findIndex(long timeUs) {
        ArrayList list = (ArrayList) this.target;
        for (int i = 0; i < list.size(); i++) {
            if (timeUs < ((TimedCues) list.get(i)).startTimeUs) {
                return i;
            }
        }
        return list.size();
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result methodResult) {
        // Defaults used by the branches below: contentSensitivity is what getContentSensitivity
        // reports for any value other than 0, 1 or 2; requestedSensitivity is what index 1 maps
        // to; available starts true and is cleared by the stylus check; creationMode stays 2 when
        // hybridFallback is requested and becomes 1 otherwise.
        int contentSensitivity = 3;
        int requestedSensitivity = 1;
        boolean available = true;
        int creationMode = 2;
        switch (this.kind) {
            case 3: {
                HandlerHolder holder = (HandlerHolder) this.target;
                // Cursor channel: the holder's value is another ChannelHandler whose setCursor
                // does the work; with no value set the call gets no reply.
                if (((ChannelHandler) holder.value) != null) {
                    String method = methodCall.method;
                    try {
                        if (method.equals("activateSystemCursor")) {
                            String cursorKind = (String) ((HashMap) methodCall.arguments).get("kind");
                            try {
                                ((ChannelHandler) holder.value).setCursor(cursorKind);
                            } catch (Exception e) {
                                // This break leaves the switch so success is not also sent after
                                // an error; the outer catch reports anything else, such as a
                                // ClassCastException when the arguments are not a map.
                                methodResult.error("error", "Error when setting cursors: " + e.getMessage(), null);
                                break;
                            }
                            methodResult.success(Boolean.TRUE);
                        }
                    } catch (Exception e) {
                        methodResult.error("error", "Unhandled error: " + e.getMessage(), null);
                    }
                }
                break;
            }
            case 4: {
                DspPipeline dspPipeline = (DspPipeline) this.target;
                // Platform-view channel: each operation forwards to the PlatformViewsHandler in
                // the pipeline and turns an IllegalStateException into an error carrying its stack
                // trace; other exceptions, such as bad casts of arguments, are not caught here.
                // With no handler set, no reply is sent.
                if (((PlatformViewsHandler) dspPipeline.handler) != null) {
                    String method = methodCall.method;
                    Object arguments = methodCall.arguments;
                    switch (method) {
                        case "touch": {
                            List list = (List) arguments;
                            // The touch arguments arrive as a 16-element list read by position:
                            // elements 9 and 10 are doubles narrowed to float, elements 5 and 6
                            // are passed through untyped, and element 15 is read as a long from
                            // any Number.
                            PlatformViewTouch touch = new PlatformViewTouch((Integer) list.get(0), (Number) list.get(1), (Number) list.get(2), (Integer) list.get(3), (Integer) list.get(4), list.get(5), list.get(6), (Integer) list.get(7), (Integer) list.get(8), (float) ((Double) list.get(9)).doubleValue(), (float) ((Double) list.get(10)).doubleValue(), (Integer) list.get(11), (Integer) list.get(12), (Integer) list.get(13), (Integer) list.get(14), ((Number) list.get(15)).longValue());
                            try {
                                ((PlatformViewsHandler) dspPipeline.handler).onTouch(touch);
                                methodResult.success(null);
                                break;
                            } catch (IllegalStateException e) {
                                methodResult.error("error", Log.getStackTraceString(e), null);
                                break;
                            }
                        }
                        case "create": {
                            Map args = (Map) arguments;
                            // A missing hybrid key counts as false. Creation then takes the first
                            // matching path: direct creation when the handler enables it, hybrid
                            // when requested, otherwise a sized view.
                            boolean hybrid = args.containsKey("hybrid") ? ((Boolean) args.get("hybrid")).booleanValue() : false;
                            try {
                                ByteBuffer params = args.containsKey("params") ? ByteBuffer.wrap((byte[]) args.get("params")) : null;
                                // Direct creation ignores geometry, passing zeros for top, left,
                                // width and height with creation mode 0; params is null when the
                                // call supplied none.
                                if (((PlatformViewsHandler) dspPipeline.handler).isDirectCreationEnabled()) {
                                    int id = ((Integer) args.get("id")).intValue();
                                    String viewType = (String) args.get("viewType");
                                    PlatformViewCreationRequest request = new PlatformViewCreationRequest(id, viewType, 0.0d, 0.0d, 0.0d, 0.0d, ((Integer) args.get("direction")).intValue(), 0, params);
                                    ((PlatformViewsHandler) dspPipeline.handler).createDirectView(request);
                                    methodResult.success(null);
                                    break;
                                } else if (hybrid) {
                                    // Hybrid creation likewise passes zero geometry, but with
                                    // creation mode 3, and replies null rather than an id.
                                    int id = ((Integer) args.get("id")).intValue();
                                    String viewType = (String) args.get("viewType");
                                    PlatformViewCreationRequest request = new PlatformViewCreationRequest(id, viewType, 0.0d, 0.0d, 0.0d, 0.0d, ((Integer) args.get("direction")).intValue(), 3, params);
                                    ((PlatformViewsHandler) dspPipeline.handler).createHybridView(request);
                                    methodResult.success(null);
                                    break;
                                } else {
                                    // Sized path: top and left default to 0 when absent, while id,
                                    // viewType, width, height and direction must be present, since
                                    // their casts and unboxing fail otherwise.
                                    boolean hybridFallback = args.containsKey("hybridFallback") && ((Boolean) args.get("hybridFallback")).booleanValue();
                                    int id = ((Integer) args.get("id")).intValue();
                                    String viewType = (String) args.get("viewType");
                                    double top = args.containsKey("top") ? ((Double) args.get("top")).doubleValue() : 0.0d;
                                    double left = args.containsKey("left") ? ((Double) args.get("left")).doubleValue() : 0.0d;
                                    double width = ((Double) args.get("width")).doubleValue();
                                    double height = ((Double) args.get("height")).doubleValue();
                                    int direction = ((Integer) args.get("direction")).intValue();
                                    if (!hybridFallback) {
                                        creationMode = 1;
                                    }
                                    PlatformViewCreationRequest request = new PlatformViewCreationRequest(id, viewType, top, left, width, height, direction, creationMode, params);
                                    // Any result other than -2 is sent back as a Long, so a result
                                    // of 7 replies 7.
                                    long createResult = ((PlatformViewsHandler) dspPipeline.handler).createView(request);
                                    // -2 signals that the view fell back to hybrid composition.
                                    if (createResult != -2) {
                                        methodResult.success(Long.valueOf(createResult));
                                        break;
                                    } else if (!hybridFallback) {
                                        // -2 without a requested fallback is raised as an
                                        // AssertionError, which is not an IllegalStateException,
                                        // so it escapes this handler instead of becoming an error
                                        // reply.
                                        throw new AssertionError("Platform view attempted to fall back to hybrid mode when not requested.");
                                    } else {
                                        methodResult.success(null);
                                        break;
                                    }
                                }
                            } catch (IllegalStateException e) {
                                methodResult.error("error", Log.getStackTraceString(e), null);
                                break;
                            }
                        }
                        // Disposal takes the view id from the id key of the arguments map.
                        case "dispose":
                            try {
                                ((PlatformViewsHandler) dspPipeline.handler).dispose(((Integer) ((Map) arguments).get("id")).intValue());
                                methodResult.success(null);
                                break;
                            } catch (IllegalStateException e) {
                                methodResult.error("error", Log.getStackTraceString(e), null);
                                break;
                            }
                        case "clearFocus": {
                            // Here the arguments are the bare integer id rather than a map.
                            int id = ((Integer) arguments).intValue();
                            try {
                                ((PlatformViewsHandler) dspPipeline.handler).clearFocus(id);
                                methodResult.success(null);
                                break;
                            } catch (IllegalStateException e) {
                                methodResult.error("error", Log.getStackTraceString(e), null);
                                break;
                            }
                        }
                        case "offset": {
                            Map args = (Map) arguments;
                            try {
                                ((PlatformViewsHandler) dspPipeline.handler).offset(((Integer) args.get("id")).intValue(), (Double) args.get("top"), (Double) args.get("left"));
                                methodResult.success(null);
                                break;
                            } catch (IllegalStateException e) {
                                methodResult.error("error", Log.getStackTraceString(e), null);
                                break;
                            }
                        }
                        case "resize": {
                            Map args = (Map) arguments;
                            PlatformViewResizeRequest resizeRequest = new PlatformViewResizeRequest(((Integer) args.get("id")).intValue(), (Double) args.get("width"), (Double) args.get("height"));
                            // No success reply is sent here: the PlatformViewBufferResized wrapper
                            // receives methodResult and the handler replies through it; only an
                            // IllegalStateException is answered directly.
                            try {
                                ((PlatformViewsHandler) dspPipeline.handler).resize(resizeRequest, new PlatformViewBufferResized(methodResult));
                                break;
                            } catch (IllegalStateException e) {
                                methodResult.error("error", Log.getStackTraceString(e), null);
                                break;
                            }
                        }
                        case "synchronizeToNativeViewHierarchy": {
                            // The argument is a bare Boolean unboxed before the try, so a null
                            // argument throws instead of producing an error reply.
                            boolean synchronize = ((Boolean) arguments).booleanValue();
                            try {
                                ((PlatformViewsHandler) dspPipeline.handler).synchronizeToNativeViewHierarchy(synchronize);
                                methodResult.success(null);
                                break;
                            } catch (IllegalStateException e) {
                                methodResult.error("error", Log.getStackTraceString(e), null);
                                break;
                            }
                        }
                        case "setDirection": {
                            Map args = (Map) arguments;
                            // id and direction are read before the try, so a missing key throws
                            // instead of producing an error reply.
                            int id = ((Integer) args.get("id")).intValue();
                            int direction = ((Integer) args.get("direction")).intValue();
                            try {
                                ((PlatformViewsHandler) dspPipeline.handler).setDirection(id, direction);
                                methodResult.success(null);
                                break;
                            } catch (IllegalStateException e) {
                                methodResult.error("error", Log.getStackTraceString(e), null);
                                break;
                            }
                        }
                        default:
                            // Method names not matched above get notImplemented.
                            methodResult.notImplemented();
                            break;
                    }
                }
                break;
            }
            case 5: {
                ProcessTextChannel processTextChannel = (ProcessTextChannel) this.target;
                // Text-processing channel: with no method handler registered, neither call gets a
                // reply.
                if (processTextChannel.processTextMethodHandler != null) {
                    String method = methodCall.method;
                    Object arguments = methodCall.arguments;
                    // getClass here only forces a NullPointerException when the method name is
                    // null, before any comparison.
                    method.getClass();
                    if (!method.equals("ProcessText.processTextAction")) {
                        if (!method.equals("ProcessText.queryTextActions")) {
                            methodResult.notImplemented();
                            break;
                        } else {
                            try {
                                // queryTextActions replies directly with whatever the handler
                                // returns.
                                methodResult.success(processTextChannel.processTextMethodHandler.queryTextActions());
                                break;
                            } catch (IllegalStateException e) {
                                methodResult.error("error", e.getMessage(), null);
                                break;
                            }
                        }
                    } else {
                        try {
                            // processTextAction takes a three-element list, two strings then a
                            // Boolean, and receives methodResult so the handler sends the reply
                            // itself.
                            ArrayList args = (ArrayList) arguments;
                            processTextChannel.processTextMethodHandler.processTextAction((String) args.get(0), (String) args.get(1), ((Boolean) args.get(2)).booleanValue(), methodResult);
                            break;
                        } catch (IllegalStateException e) {
                            methodResult.error("error", e.getMessage(), null);
                            break;
                        }
                    }
                }
                break;
            }
            case 6: {
                HandlerHolder holder = (HandlerHolder) this.target;
                // Stylus handwriting channel: the ChannelHolder's primary is used as the
                // InputMethodManager and its secondary as the View to write into.
                if (((ChannelHolder) holder.value) != null) {
                    String method = methodCall.method;
                    method.getClass();
                    switch (method) {
                        case "Scribe.isStylusHandwritingAvailable":
                            // Needs API 34; on older devices the reply is an error rather than
                            // false.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                try {
                                    methodResult.success(Boolean.valueOf(((InputMethodManager) ((ChannelHolder) holder.value).primary).isStylusHandwritingAvailable()));
                                    break;
                                } catch (IllegalStateException e) {
                                    methodResult.error("error", e.getMessage(), null);
                                    break;
                                }
                            } else {
                                methodResult.error("error", "Requires API level 34 or higher.", null);
                                break;
                            }
                        case "Scribe.isFeatureAvailable":
                            try {
                                ChannelHolder channelHolder = (ChannelHolder) holder.value;
                                // Unlike the call above, an older device answers false instead of
                                // an error, and on API 34 and later the answer is whatever the
                                // input method manager reports.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                    if (!((InputMethodManager) channelHolder.primary).isStylusHandwritingAvailable()) {
                                        available = false;
                                    }
                                } else {
                                    channelHolder.getClass();
                                    available = false;
                                }
                                methodResult.success(Boolean.valueOf(available));
                                break;
                            } catch (IllegalStateException e) {
                                methodResult.error("error", e.getMessage(), null);
                                break;
                            }
                        case "Scribe.startStylusHandwriting":
                            // Starting handwriting needs only API 33, one level below the
                            // availability checks, and replies null on success.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                try {
                                    ChannelHolder channelHolder = (ChannelHolder) holder.value;
                                    ((InputMethodManager) channelHolder.primary).startStylusHandwriting((View) channelHolder.secondary);
                                    methodResult.success(null);
                                    break;
                                } catch (IllegalStateException e) {
                                    methodResult.error("error", e.getMessage(), null);
                                    break;
                                }
                            } else {
                                methodResult.error("error", "Requires API level 33 or higher.", null);
                                break;
                            }
                        default:
                            methodResult.notImplemented();
                            break;
                    }
                }
                break;
            }
            case 7: {
                HandlerHolder holder = (HandlerHolder) this.target;
                // Sensitive-content channel; with no handler set nothing is replied.
                if (((SensitiveContentHandler) holder.value) != null) {
                    String method = methodCall.method;
                    method.getClass();
                    switch (method) {
                        case "SensitiveContent.isSupported":
                            ((SensitiveContentHandler) holder.value).getClass();
                            // Support is decided purely by the running API level, 35 or later; the
                            // handler itself is not asked.
                            methodResult.success(Boolean.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM));
                            break;
                        case "SensitiveContent.getContentSensitivity":
                            try {
                                int sensitivity = ((SensitiveContentHandler) holder.value).getContentSensitivity();
                                // Values 0, 1 and 2 pass through unchanged; any other value, for
                                // example 5, is reported as 3.
                                if (sensitivity == 0) {
                                    contentSensitivity = 0;
                                } else if (sensitivity == 1) {
                                    contentSensitivity = 1;
                                } else if (sensitivity == 2) {
                                    contentSensitivity = 2;
                                }
                                methodResult.success(Integer.valueOf(contentSensitivity));
                                break;
                            } catch (IllegalArgumentException | IllegalStateException e) {
                                methodResult.error("error", e.getMessage(), null);
                                break;
                            }
                        case "SensitiveContent.setContentSensitivity": {
                            // The index is unboxed before the try, so a null argument throws
                            // instead of replying with an error.
                            int sensitivityIndex = ((Integer) methodCall.arguments).intValue();
                            try {
                                // Index 0 maps to 0, 1 keeps the default 1, 2 maps to 2; any other
                                // index, such as 4, raises IllegalArgumentException, which the
                                // catch turns into an error reply without calling the handler.
                                if (sensitivityIndex == 0) {
                                    requestedSensitivity = 0;
                                } else if (sensitivityIndex != 1) {
                                    if (sensitivityIndex != 2) {
                                        throw new IllegalArgumentException("contentSensitivityIndex " + sensitivityIndex + " not known to the SensitiveContentChannel.");
                                    }
                                    requestedSensitivity = 2;
                                }
                                ((SensitiveContentHandler) holder.value).setContentSensitivity(requestedSensitivity);
                                methodResult.success(null);
                                break;
                            } catch (IllegalArgumentException | IllegalStateException e) {
                                methodResult.error("error", e.getMessage(), null);
                                break;
                            }
                        }
                        default:
                            methodResult.notImplemented();
                            break;
                    }
                }
                break;
            }
            default: {
                HandlerHolder holder = (HandlerHolder) this.target;
                // Every kind not listed above lands here and treats target as a HandlerHolder
                // around a spell-check handler; a kind whose target is not a HandlerHolder fails
                // with ClassCastException.
                if (((SpellCheckChannel.SpellCheckMethodHandler) holder.value) != null) {
                    String method = methodCall.method;
                    Object arguments = methodCall.arguments;
                    method.getClass();
                    if (!method.equals("SpellCheck.initiateSpellCheck")) {
                        methodResult.notImplemented();
                        break;
                    } else {
                        try {
                            // The first two list elements are passed as strings, and methodResult
                            // goes to the handler, which sends the reply itself.
                            ArrayList args = (ArrayList) arguments;
                            ((SpellCheckChannel.SpellCheckMethodHandler) holder.value).initiateSpellCheck((String) args.get(0), (String) args.get(1), methodResult);
                            break;
                        } catch (IllegalStateException e) {
                            methodResult.error("error", e.getMessage(), null);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * The name-to-icon table is built on first use and kept in a static field shared by all
     * instances. Names not in the table fall back to TYPE_ARROW, the same icon as basic, and several
     * names share one icon.
     */
    public void setCursor(String cursorKind) {
        // Target is a DspPipeline whose own target is the cursor view delegate; the same object is
        // also cast to HostView to get the Context for loading the system icon.
        MouseCursorPlugin.MouseCursorViewDelegate cursorView = (MouseCursorPlugin.MouseCursorViewDelegate) ((DspPipeline) this.target).target;
        if (DspPipeline.cursorMap == null) {
            HashMap<String, Integer> cursors = new HashMap<>();
            cursors.put("alias", PointerIcon.TYPE_ALIAS);
            cursors.put("allScroll", PointerIcon.TYPE_ALL_SCROLL);
            cursors.put("basic", PointerIcon.TYPE_ARROW);
            cursors.put("cell", PointerIcon.TYPE_CELL);
            cursors.put("click", PointerIcon.TYPE_HAND);
            cursors.put("contextMenu", PointerIcon.TYPE_CONTEXT_MENU);
            cursors.put("copy", PointerIcon.TYPE_COPY);
            cursors.put("forbidden", PointerIcon.TYPE_NO_DROP);
            cursors.put("grab", PointerIcon.TYPE_GRAB);
            cursors.put("grabbing", PointerIcon.TYPE_GRABBING);
            cursors.put("help", PointerIcon.TYPE_HELP);
            cursors.put("move", PointerIcon.TYPE_ALL_SCROLL);
            cursors.put("none", PointerIcon.TYPE_NULL);
            cursors.put("noDrop", PointerIcon.TYPE_NO_DROP);
            cursors.put("precise", PointerIcon.TYPE_CROSSHAIR);
            cursors.put("text", PointerIcon.TYPE_TEXT);
            cursors.put("resizeColumn", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW);
            cursors.put("resizeDown", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW);
            cursors.put("resizeDownLeft", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW);
            cursors.put("resizeDownRight", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW);
            cursors.put("resizeLeft", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW);
            cursors.put("resizeLeftRight", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW);
            cursors.put("resizeRight", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW);
            cursors.put("resizeRow", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW);
            cursors.put("resizeUp", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW);
            cursors.put("resizeUpDown", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW);
            cursors.put("resizeUpLeft", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW);
            cursors.put("resizeUpRight", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW);
            cursors.put("resizeUpLeftDownRight", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW);
            cursors.put("resizeUpRightDownLeft", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW);
            cursors.put("verticalText", PointerIcon.TYPE_VERTICAL_TEXT);
            cursors.put("wait", PointerIcon.TYPE_WAIT);
            cursors.put("zoomIn", PointerIcon.TYPE_ZOOM_IN);
            cursors.put("zoomOut", PointerIcon.TYPE_ZOOM_OUT);
            DspPipeline.cursorMap = cursors;
        }
        // For example, resizeLeft and resizeRight both give the horizontal double arrow; a null
        // name also takes the default, since HashMap looks up a null key without error.
        cursorView.setPointerIcon(PointerIcon.getSystemIcon(((HostView) cursorView).getContext(), DspPipeline.cursorMap.getOrDefault(cursorKind, PointerIcon.TYPE_ARROW).intValue()));
    }

    public void putCue(ChunkIndex cueTable) {
        // Indexes a ChunkIndex by its first time in microseconds. A table with no times is
        // ignored, and the first table stored for a given start time wins: a later one with the
        // same first time is dropped, not merged.
        Map map = (LinkedHashMap) this.target;
        long[] times = cueTable.timesUs;
        if (times.length <= 0 || map.containsKey(times[0])) {
            return;
        }
        map.put(Long.valueOf(cueTable.timesUs[0]), cueTable);
    }

    // Inserts the cues sorted by start time; returns whether they are showing at timeUs.
    @Override
    public boolean addSample(TimedCues timedCues, long timeUs) {
        ArrayList list = (ArrayList) this.target;
        long startTimeUs = timedCues.startTimeUs;
        // A start equal to the sentinel is not allowed, since ordering and visibility below
        // compare start times directly.
        Assertions.checkArgument(startTimeUs != -9223372036854775807L);
        boolean showing;
        // Own visibility first: shown when started by timeUs and not yet ended, with a sentinel
        // end meaning no end. Example: start 5, end 8, timeUs 6 gives true; timeUs 8 gives false.
        if (startTimeUs <= timeUs) {
            long endTimeUs = timedCues.endTimeUs;
            showing = endTimeUs == -9223372036854775807L || timeUs < endTimeUs;
        } else {
            showing = false;
        }
        // Scans from the end for the insertion point and places the new entry after any existing
        // one with an equal start, so cues arriving in start order are appended after one
        // comparison.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (startTimeUs >= ((TimedCues) list.get(i)).startTimeUs) {
                list.add(i + 1, timedCues);
                return showing;
            }
            // An entry sorting after the new one that has already started by timeUs takes over, so
            // the new one cannot be showing. Example: starts 0 and 10, adding start 5 at timeUs
            // 15: the entry at 10 clears showing, then the entry at 0 puts the new one at index 1,
            // and false is returned.
            if (((TimedCues) list.get(i)).startTimeUs <= timeUs) {
                showing = false;
            }
        }
        // The new start precedes every existing entry, or the list was empty, so it goes first.
        list.add(0, timedCues);
        return showing;
    }

    @Override
    public long getPreviousSyncTime(long timeUs) {
        ArrayList list = (ArrayList) this.target;
        // Returns the latest time at or before timeUs at which the shown cues changed, or the
        // sentinel when the list is empty or timeUs precedes the first start.
        if (list.isEmpty() || timeUs < ((TimedCues) list.get(0)).startTimeUs) {
            return -9223372036854775807L;
        }
        // With A from 0 to 5 and B from 10: timeUs 10 matches B's start and returns 10; timeUs 3
        // returns 0 since A is still showing; timeUs 7 returns 5, the moment A ended.
        for (int i = 1; i < list.size(); i++) {
            long startTimeUs = ((TimedCues) list.get(i)).startTimeUs;
            if (timeUs == startTimeUs) {
                return startTimeUs;
            }
            if (timeUs < startTimeUs) {
                TimedCues previous = (TimedCues) list.get(i - 1);
                long previousEndTimeUs = previous.endTimeUs;
                return (previousEndTimeUs == -9223372036854775807L || previousEndTimeUs > timeUs) ? previous.startTimeUs : previousEndTimeUs;
            }
        }
        // After the last start: its start while it is still showing or open-ended, otherwise its
        // end. With B from 10 to 20, timeUs 15 gives 10 and timeUs 25 gives 20.
        TimedCues last = (TimedCues) Iterables.getLast(list);
        long lastEndTimeUs = last.endTimeUs;
        return (lastEndTimeUs == -9223372036854775807L || timeUs < lastEndTimeUs) ? last.startTimeUs : lastEndTimeUs;
    }

    public void dispatchEvent(int level, String message, List list, boolean serviceSide, boolean clientSide) {
        BaseComponent component = (LogModule) this.target;
        // level is 1-based: 1 goes to verbose, 2 to an error stream, 4 to debug, 5 to a warning
        // stream, and 3 or any other value to info.
        int levelIndex = level - 1;
        DiagnosticLog diagnosticLog = component.service.logger;
        ServiceContext.checkInitialized(diagnosticLog);
        // For errors and warnings, serviceSide true picks the service stream; otherwise clientSide
        // false picks the client stream and clientSide true the plain stream. Example: level 2
        // with serviceSide false and clientSide true uses errorLog.
        LogStream logStream = levelIndex != 0 ? levelIndex != 1 ? levelIndex != 3 ? levelIndex != 4 ? diagnosticLog.infoLog : serviceSide ? diagnosticLog.serviceWarningLog : !clientSide ? diagnosticLog.clientWarningLog : diagnosticLog.warningLog : diagnosticLog.debugLog : serviceSide ? diagnosticLog.serviceErrorLog : !clientSide ? diagnosticLog.clientErrorLog : diagnosticLog.errorLog : diagnosticLog.verboseLog;
        // Up to three list entries become arguments: with one or two the entries come before the
        // message, with exactly three the message comes first, and an empty list or one with more
        // than three entries logs the message alone, dropping the arguments.
        int size = list.size();
        if (size == 1) {
            logStream.logOneArg(list.get(0), message);
        } else if (size == 2) {
            logStream.logTwoArgs(list.get(0), list.get(1), message);
        } else if (size != 3) {
            logStream.log(message);
        } else {
            logStream.logThreeArgs(message, list.get(0), list.get(1), list.get(2));
        }
    }

    /**
     * Kind 9 constructor: target becomes a JSON BasicMessageChannel named flutter/system on the
     * given executor, with no message handler set here.
     */
    public ChannelHandler(DartExecutor messenger) {
        this.kind = 9;
        this.target = new BasicMessageChannel<>(messenger, "flutter/system", JSONMessageCodec.INSTANCE, null);
    }

    /**
     * Registers a layout listener on a component known only at runtime. A dynamic proxy
     * implementing Consumer forwards calls to a ConsumerHandler built from consumer and
     * calculator, the component's addWindowLayoutInfoListener is invoked reflectively with the
     * activity and proxy, and the returned Subscription keeps the remove method, component and
     * that same proxy so it can later be unregistered.
     */
    public Subscription registerWindowLayoutListener(Object component, LayoutConsumer consumer, Activity activity, MetricsCalculator calculator) {
        try {
            Object[] args = new Object[2];
            args[0] = activity;
            ConsumerHandler handler = new ConsumerHandler(consumer, calculator);
            // The proxy must implement Consumer as loaded by the target loader, because the
            // component's methods are looked up with that same class.
            Object proxy = Proxy.newProxyInstance((ClassLoader) this.target, new Class[]{consumerClass()}, handler);
            args[1] = proxy;
            Intrinsics.checkNotNullExpressionValue(proxy, "newProxyInstance(loader,\u2026onsumerClass()), handler)");
            component.getClass().getMethod("addWindowLayoutInfoListener", Activity.class, consumerClass()).invoke(component, args);
            Method removeMethod = component.getClass().getMethod("removeWindowLayoutInfoListener", consumerClass());
            return new Subscription(removeMethod, component, proxy);
        } catch (Throwable thrown) {
            // Whatever was caught, including checked reflection exceptions, is rethrown as is and
            // undeclared through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Kind 2 constructor: registers a DspPipeline wrapping this instance as the handler of the
     * flutter/keyboard method channel; this constructor leaves target unset.
     */
    public ChannelHandler(BinaryMessenger messenger) {
        this.kind = 2;
        DspPipeline dspPipeline = new DspPipeline(this);
        new MethodChannel(messenger, "flutter/keyboard", StandardMethodCodec.INSTANCE, null).setMethodCallHandler(dspPipeline);
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Kind 22 collects from a wrapped Flow, every other kind from a ChannelHolder target. A
        // suspended collection passes COROUTINE_SUSPENDED through unchanged; any other completion
        // value is replaced by Unit, so callers see only one of those two results.
        switch (this.kind) {
            case 22: {
                Object result = ((Flow) this.target).collect(collector, continuation);
                if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            default: {
                Object result = ((ChannelHolder) this.target).collect(collector, continuation);
                if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
        }
    }

    /**
     * Loads Consumer through the target loader on each call; registerWindowLayoutListener goes
     * through this lookup three times. A ClassNotFoundException propagates to the caller.
     */
    public Class consumerClass() throws ClassNotFoundException {
        Class<?> cls = ((ClassLoader) this.target).loadClass("java.util.function.Consumer");
        Intrinsics.checkNotNullExpressionValue(cls, "loader.loadClass(\"java.util.function.Consumer\")");
        return cls;
    }

    /**
     * Kind 14 constructor: target becomes the settings JSON file in the FileStore's files
     * directory; the file need not exist yet.
     */
    public ChannelHandler(FileStore fileStore) {
        this.kind = 14;
        this.target = new File((File) fileStore.filesDir, "com.crashlytics.settings.json");
    }

    public Settings parseSettings(JSONObject json) throws JSONException {
        // getInt throws JSONException when settings_version is missing or not a number. Version 3
        // uses the V3 transform; any other version, such as 2, logs an error and falls back to the
        // default transform.
        int version = json.getInt("settings_version");
        SettingsJsonTransform transform;
        if (version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null);
            transform = new DefaultSettingsJsonTransform(13);
        } else {
            transform = new SettingsV3JsonTransform(13);
        }
        // Target is cast to CurrentTimeProvider here, so this needs an instance built with such a
        // target, not the File used by readCachedSettings.
        return transform.buildFromJson((CurrentTimeProvider) this.target, json);
    }

    public JSONObject readCachedSettings() {
        // These messages are built only when their level, DEBUG or VERBOSE, is enabled.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        // Returns the cached settings JSON, or null when the file does not exist or cannot be read
        // or parsed; failures are logged, not thrown.
        JSONObject json = null;
        FileInputStream fileInputStream = null;
        try {
            File file = (File) this.target;
            // The stream is opened only when the file exists, so otherwise it stays null and the
            // finally block receives null.
            if (file.exists()) {
                fileInputStream = new FileInputStream(file);
                json = new JSONObject(CommonUtils.streamToString(fileInputStream));
            } else if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
            json = null;
        } finally {
            // Runs on every path, including parse failures, so a stream that was opened is closed.
            CommonUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.");
        }
        return json;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so this throws the original throwable itself; the
        // RuntimeException return type lets callers write throw sneakyThrow(t) where the compiler
        // needs the method to end.
        throw (T) thrown;
    }
}
