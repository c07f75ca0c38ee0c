/*
 * Exercises ChannelHandler in roles outside Flutter, each chosen by the constructor it is built
 * with: consent string, analytics event logging and log routing, subtitle cue timeline,
 * chunk-index cache, cached Crashlytics settings, window-layout listener, future completer, flow
 * collector and success listener. Most roles keep their state in the public target field, which
 * the tests cast and read directly. Log checks read Robolectric's ShadowLog, where type is the
 * Android priority number: 4 is info, 5 warn and 6 error.
 */
package app.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import app.audio.bridge.DragListener;
import app.audio.bridge.ListenerQueue;
import app.audio.bridge.PendingTask;
import androidx.media3.extractor.ChunkIndex;
import app.flags.ConsentSource;
import app.flags.ConsentType;
import app.flags.EventService;
import app.flags.LogModule;
import app.flags.ServiceContext;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import com.google.common.collect.ImmutableList;
import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;
import com.google.firebase.crashlytics.internal.persistence.FileStore;
import com.google.firebase.crashlytics.internal.settings.Settings;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.window.core.ConsumerAdapter.Subscription;
import androidx.window.extensions.layout.WindowLayoutComponent;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;
import metrics.MetricsCalculator;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import subtitle.TimedCues;

/** ChannelHandler's library roles, each started as its library calls it. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRolesTest {
    /**
     * Equal to Long.MIN_VALUE + 1. It serves as the unset end of a cue and as the previous sync
     * time reported by an empty timeline.
     */
    private static final long UNSET = -9223372036854775807L;

    /**
     * Lists the lines logged under a tag in logging order, each as its priority number, a space
     * and the message.
     */
    private static List<String> logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.type + " " + item.msg).collect(Collectors.toList());
    }

    @Test
    public void consentSourcesMakeTheDiagnosticString() {
        // The expected 14203 is the string these four settings produce for the five-character
        // consent state.
        ChannelHandler consent = new ChannelHandler(18);
        consent.setConsentSource(ConsentType.CONSENT, -30);
        consent.setConsentSource(ConsentType.LEGITIMATE_INTEREST, 0);
        consent.setConsentSource(ConsentType.FLEXIBLE_CONSENT, 7);
        consent.setConsentStatus(ConsentType.FLEXIBLE_LEGITIMATE_INTEREST, ConsentSource.MANIFEST);
        assertEquals("14203", consent.toString());

        EnumMap<ConsentType, ConsentSource> given = new EnumMap<>(ConsentType.class);
        given.put(ConsentType.CONSENT, ConsentSource.INITIALIZATION);
        // The map is copied when the handler is built, so changing CONSENT to API afterwards
        // leaves the copy's string at 11000.
        ChannelHandler copy = new ChannelHandler(given);
        given.put(ConsentType.CONSENT, ConsentSource.API);
        assertEquals("11000", copy.toString());
    }

    @Test
    public void eventsAreQueuedAndLogLinesRouted() throws Exception {
        // The service context provides the scheduler and the event store that the event listener
        // writes through.
        ServiceContext service = new ServiceContext(RuntimeEnvironment.getApplication());
        ChannelHandler listener = new ChannelHandler(0, new EventService(service));
        Bundle params = new Bundle();
        params.putLong("position", 12);
        // The event with an app id is stored with its bundle values. The one with an empty app id
        // is not stored, and an error naming the event is logged under both FA and FA-SVC.
        listener.logEvent("1:42:android:ab", "seek", params);
        listener.logEvent("", "seek", params);
        CountDownLatch done = new CountDownLatch(1);
        // Storing happens on the service scheduler, so the test waits up to 5 s for a task queued
        // after the two calls before it reads the store.
        service.getScheduler().enqueue(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        Bundle event = service.store.events.get(0);
        assertEquals(List.of("1:42:android:ab", "seek", 12L), List.of(event.getString("app_id"), event.getString("name"), event.getLong("position")));
        assertEquals(1, service.store.events.size());

        ChannelHandler log = new ChannelHandler(0, new LogModule(service));
        // Routing trace: with the first flag set the line goes to FA-SVC only, with the second it
        // goes to both, and with neither it goes to FA only. Levels 2, 5 and 3 come out as
        // priorities 6, 5 and 4. Arguments follow a colon and are joined by commas, and nothing is
        // appended for an empty list.
        log.dispatchEvent(2, "Upload failed", List.of(503), true, false);
        log.dispatchEvent(5, "Slow", List.of("a", "b", "c"), false, true);
        log.dispatchEvent(2, "Bad event", List.of("x", "y"), false, false);
        log.dispatchEvent(3, "Started", List.of(), false, false);
        assertEquals(List.of("6 AppId not known when logging event: seek", "5 Slow: a, b, c", "6 Bad event: x, y", "4 Started"), logged("FA"));
        assertEquals(List.of("6 AppId not known when logging event: seek", "6 Upload failed: 503", "5 Slow: a, b, c"), logged("FA-SVC"));
    }

    @Test
    public void cueTimelineAndChunkIndexes() {
        ChannelHandler timeline = new ChannelHandler(1);
        ImmutableList first = ImmutableList.copyOf(java.util.List.of("first"));
        ImmutableList second = ImmutableList.copyOf(java.util.List.of("second"));
        // At time 2, the later-added cue from 1 to 3 is shown instead of the one from 0 to 4.
        // Nothing is shown at 5, and the cue starting at 10 with an unset end covers later times
        // such as 100.
        assertTrue(timeline.addSample(new TimedCues(first, 0, 4), 2));
        assertFalse(timeline.addSample(new TimedCues(second, 10, UNSET), 2));
        assertTrue(timeline.addSample(new TimedCues(ImmutableList.copyOf(java.util.List.of("early")), 1, 3), 2));
        assertEquals(ImmutableList.copyOf(java.util.List.of("early")), timeline.getFrame(2));
        assertTrue(timeline.getFrame(5).isEmpty());
        assertEquals(second, timeline.getFrame(100));
        // The next sync time after 2 is 3, and after 5 it is 10. Past 12 there is none, reported
        // as Long.MIN_VALUE. The previous sync time before 6 is 3, and a new timeline reports
        // UNSET.
        assertEquals(3, timeline.getNextSyncTime(2));
        assertEquals(10, timeline.getNextSyncTime(5));
        assertEquals(Long.MIN_VALUE, timeline.getNextSyncTime(12));
        assertEquals(3, timeline.getPreviousSyncTime(6));
        assertEquals(UNSET, new ChannelHandler(1).getPreviousSyncTime(6));
        // Discarding before 11 leaves one entry in the timeline list, and the previous sync time
        // at 10 is then 10.
        timeline.discardBefore(11);
        assertEquals(10, timeline.getPreviousSyncTime(10));
        assertEquals(1, ((List<?>) timeline.target).size());

        // Indexes are keyed by their first time value, in insertion order. The second index also
        // starts at 0 and leaves the first in place, the empty index adds nothing, and the last
        // one adds key 5.
        ChannelHandler indexes = new ChannelHandler(12);
        ChunkIndex fragment = new ChunkIndex(new int[]{10}, new long[]{0}, new long[]{5}, new long[]{0});
        indexes.putCue(fragment);
        indexes.putCue(new ChunkIndex(new int[]{20}, new long[]{9}, new long[]{5}, new long[]{0}));
        indexes.putCue(new ChunkIndex(new int[0], new long[0], new long[0], new long[0]));
        indexes.putCue(new ChunkIndex(new int[]{30}, new long[]{99}, new long[]{5}, new long[]{5}));
        assertEquals(List.of(0L, 5L), new ArrayList<>(((LinkedHashMap<?, ?>) indexes.target).keySet()));
        assertSame(fragment, ((LinkedHashMap<?, ?>) indexes.target).get(0L));
    }

    @Test
    public void cachedCrashlyticsSettingsAreReadAndParsed() throws Exception {
        // Until the settings file exists, reading the cache gives null.
        FileStore fileStore = new FileStore(RuntimeEnvironment.getApplication());
        ChannelHandler cache = new ChannelHandler(fileStore);
        assertNull(cache.readCachedSettings());
        File file = new File((File) fileStore.filesDir, "com.crashlytics.settings.json");
        Files.write(file.toPath(), "{\"settings_version\":3,\"cache_duration\":120,\"features\":{\"collect_anrs\":true}}".getBytes(StandardCharsets.UTF_8));

        JSONObject json = cache.readCachedSettings();
        // The clock is fixed at 1000 ms and cache_duration counts seconds, so version 3 settings
        // expire at 1000 + 120 × 1000 = 121000.
        ChannelHandler parser = new ChannelHandler(0, (CurrentTimeProvider) () -> 1000L);
        Settings settings = parser.parseSettings(json);
        assertEquals(121000L, settings.expiresAtMillis);
        assertTrue(settings.collectAnrs);
        // With settings_version 2, the same JSON parses to the 3600-second duration and
        // collect_anrs false.
        json.put("settings_version", 2);
        assertEquals(3600L, parser.parseSettings(json).cacheDurationSeconds);
        assertFalse(parser.parseSettings(json).collectAnrs);

        // Content that is not JSON gives null and an error logged under FirebaseCrashlytics.
        Files.write(file.toPath(), "{not json".getBytes(StandardCharsets.UTF_8));
        assertNull(cache.readCachedSettings());
        assertTrue(logged("FirebaseCrashlytics").contains("6 Failed to fetch cached settings"));
    }

    @Test
    public void windowLayoutFutureFlowAndSuccessRoles() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindowLayoutComponent component = new WindowLayoutComponent();
        List<Object> layouts = new ArrayList<>();
        // The handler built with a class loader registers a listener on the layout component; only
        // the layout reported before dispose reaches the consumer.
        ChannelHandler adapter = new ChannelHandler(0, getClass().getClassLoader());
        Subscription registration = adapter.registerWindowLayoutListener(component, layouts::add, activity, new MetricsCalculator());
        component.onLayoutChanged(activity, "half-opened");
        registration.dispose();
        component.onLayoutChanged(activity, "flat");
        assertEquals(List.of("half-opened"), layouts);

        Completer completer = new Completer();
        // The function receives the completer and completes it with done, and its return value
        // becomes the tag that attachCompleter returns.
        Object tag = new ChannelHandler(0, (Function1<Object, Object>) given -> ((Completer) given).set("done") ? "player-future" : null).attachCompleter(completer);
        assertEquals("player-future", tag);
        assertEquals("done", completer.future.get());

        // This upstream ignores what the first emit returns and passes back the second emit's
        // result.
        Flow upstream = (collector, continuation) -> {
            collector.emit(1, continuation);
            return collector.emit(2, continuation);
        };
        List<Object> collected = new ArrayList<>();
        Continuation<Object> continuation = new Continuation<Object>() {
            public kotlin.coroutines.CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            public void resumeWith(Object result) {
            }
        };
        // The collector suspends on every value, yet both values are collected, and the suspended
        // marker comes back out of collect. A flow whose collect returns null is reported as Unit.
        Object result = new ChannelHandler(22, upstream).collect((value, ignored) -> collected.add(value) ? IntrinsicsKt.getCOROUTINE_SUSPENDED() : null, continuation);
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), result);
        assertEquals(kotlin.Unit.INSTANCE, new ChannelHandler(22, (Flow) (collector, ignored) -> null).collect((value, ignored) -> null, continuation));
        assertEquals(List.of(1, 2), collected);

        DragListener listener = new DragListener(0, null);
        PendingTask pending = new PendingTask();
        listener.task = pending;
        // onSuccess on the wrapper completes the future of the listener's pending task; a bare
        // ChannelHandler with 29 holds a ListenerQueue as its target.
        new ChannelHandler(new ChannelHandler(29), listener).onSuccess(null);
        assertTrue(pending.source.future.isDone());
        assertTrue(new ChannelHandler(29).target instanceof ListenerQueue);
    }
}
