/*
 * Runs the Firebase task classes TaskRunnable and SubtitleTask directly by calling run. Each is
 * built with a reply sink, latch or completion source and an integer, and the integer decides
 * which Firebase call it makes. The tests then check the Crashlytics controller, the transport
 * uploader and the Analytics client that those calls reach. A default app is created before and
 * deleted after every test.
 */
package app.firebase.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.subtitle.SubtitleTask;
import app.task.TaskRunnable;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportImpl;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CrashlyticsController;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.send.ReportQueue;

import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;

import lang.Outcome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import reply.ReplyCallback;

import reporting.ErrorReporter;

@RunWith(RobolectricTestRunner.class)
public class FirebaseRolesTest {
    /**
     * Outcomes passed to callback are collected here in the order they arrive.
     */
    private final List<Outcome> replies = new ArrayList<>();
    private final ReplyCallback callback = replies::add;

    private FirebaseApp defaultApp;

    /** Crashlytics belongs to the default app. */
    @Before
    public void initializeDefaultApp() {
        defaultApp = FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions("1:42:android:ab", "key", null, null, "42", null, "caress"), "[DEFAULT]");
    }

    @After
    public void deleteDefaultApp() {
        defaultApp.delete();
    }

    /**
     * Submits an empty task to Crashlytics' common worker and waits up to 10 s for it, so the
     * assertions see work queued there earlier.
     */
    private static void drain(CrashlyticsCore core) throws Exception {
        core.crashlyticsWorkers.common.submit(() -> { }).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void crashlyticsChecksSendsAndDeletesUnsentReports() {
        CrashlyticsController controller = FirebaseCrashlytics.getInstance().core.controller;
        // Code 9 checks for unsent reports; it runs twice, both replies are false, and the
        // controller records that the check was made.
        new TaskRunnable(callback, new ErrorReporter(), 9).run();
        new TaskRunnable(callback, new ErrorReporter(), 9).run();
        assertTrue(controller.checkForUnsentReportsCalled.get());
        // Code 10 reports whether collection is on, which is true by default. Codes 12 and 11
        // reply with Unit. Afterwards the controller holds true as the report action, and its
        // handling of unsent reports is complete.
        new TaskRunnable(callback, new ErrorReporter(), 10).run();
        new TaskRunnable(callback, new ErrorReporter(), 12).run();
        new TaskRunnable(callback, new ErrorReporter(), 11).run();
        assertEquals(Boolean.FALSE, replies.get(0).value);
        assertEquals(Boolean.FALSE, replies.get(1).value);
        assertEquals(Boolean.TRUE, replies.get(2).value);
        assertSame(Unit.INSTANCE, replies.get(3).value);
        assertSame(Unit.INSTANCE, replies.get(4).value);
        assertEquals(Boolean.TRUE, controller.reportActionProvided.getTask().getResult());
        assertTrue(controller.unsentReportsHandled.getTask().isComplete());
    }

    @Test
    public void crashlyticsCollectionIsOffWhenTheSavedSettingTurnedItOff() {
        // With the saved flag off, code 10 replies false.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
                .putBoolean("firebase_crashlytics_collection_enabled", false).commit();
        new TaskRunnable(callback, new ErrorReporter(), 10).run();
        assertEquals(Boolean.FALSE, replies.get(0).value);
    }

    @Test
    public void crashlyticsSetsTheUserIdAndLogsWithTheTimeSinceStart() throws Exception {
        CrashlyticsCore core = FirebaseCrashlytics.getInstance().core;
        // SubtitleTask code 1 sets the Crashlytics user id and code 2 appends a log line; both
        // reply with Unit.
        new SubtitleTask("user-7", replies::add, new ErrorReporter(), 1).run();
        new SubtitleTask("opened the player", replies::add, new ErrorReporter(), 2).run();
        drain(core);
        assertEquals("user-7", core.controller.userId);
        // The log line starts with the milliseconds since the core's start time, then a space and
        // the message, so the number must lie between 0 and the time elapsed now.
        String line = core.controller.log.get(core.controller.log.size() - 1);
        long elapsed = Long.parseLong(line.substring(0, line.indexOf(' ')));
        assertTrue(elapsed >= 0 && elapsed <= System.currentTimeMillis() - core.startTime);
        assertTrue(line.endsWith(" opened the player"));
        assertSame(Unit.INSTANCE, replies.get(0).value);
        assertSame(Unit.INSTANCE, replies.get(1).value);
    }

    @Test
    public void forcedUploadGoesOutAtHighestPriorityAndReleasesTheLatch() {
        CountDownLatch latch = new CountDownLatch(1);
        TransportContext context = new TransportContext("cct", Priority.DEFAULT);
        // Code 6 forces an upload of the report queue's transport context at HIGHEST priority on
        // the same cct backend, then counts the latch down.
        new TaskRunnable(new ReportQueue(new TransportImpl(context)), latch, 6).run();
        List<TransportContext> uploads = TransportRuntime.getInstance().getUploader().uploads;
        assertEquals(Priority.HIGHEST, uploads.get(uploads.size() - 1).getPriority());
        assertEquals("cct", uploads.get(uploads.size() - 1).getBackendName());
        assertEquals(0, latch.getCount());

        CountDownLatch failed = new CountDownLatch(1);
        // A transport with a null context still releases the latch.
        new TaskRunnable(new ReportQueue(new TransportImpl(null)), failed, 6).run();
        assertEquals(0, failed.getCount());
    }

    @Test
    public void analyticsSetsTheUserIdOrFailsBeforeAttach() {
        FlutterFirebaseAnalyticsPlugin handler = new FlutterFirebaseAnalyticsPlugin();
        TaskCompletionSource early = new TaskCompletionSource();
        // Before analytics is set, the user-id task fails the completion source with
        // UninitializedPropertyAccessException rather than throwing from run.
        new SubtitleTask(handler, "u1", early, 0).run();
        assertTrue(early.getTask().getException() instanceof UninitializedPropertyAccessException);

        // With analytics attached, the id reaches the measurement client and the completion source
        // finishes without an exception.
        handler.analytics = new FirebaseAnalytics(new MeasurementClient());
        TaskCompletionSource done = new TaskCompletionSource();
        new SubtitleTask(handler, "u1", done, 0).run();
        assertEquals("u1", handler.analytics.measurementClient.userId);
        assertTrue(done.getTask().isComplete());
        assertNull(done.getTask().getException());
    }
}
