/*
 * Covers the measurement flags and the session logic driven by activity events. Flag values come
 * from FlagStore.SHARED. The tests push overrides into its ValueSource map, and the map is cleared
 * after each test. Components run on the ServiceContext scheduler through onWorker, which blocks
 * until the queued task ends and passes its failure back. Robolectric's main looper is moved
 * forward by hand so that delayed work fires.
 */
package app.flags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.internal.measurement.FlagStore;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.internal.measurement.ValueSource;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {
    /**
     * FlagStore.SHARED is static, so this map is shared by every test. Entries put here override
     * flag defaults until clearPushedFlags empties the map.
     */
    private final Map<String, String> pushed = ((ValueSource) FlagStore.SHARED.source).values;

    @After
    public void clearPushedFlags() {
        pushed.clear();
    }

    /**
     * Queues the task and waits up to ten seconds. The one-element array carries a throwable out
     * of the lambda. An Exception is rethrown as it is, and an Error fails the final assertNull
     * instead.
     */
    private static void onWorker(ServiceContext service, Runnable task) throws Exception {
        Throwable[] failure = new Throwable[1];
        CountDownLatch done = new CountDownLatch(1);
        service.getScheduler().enqueue(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
            // The countdown comes after the catch, so the latch is released even when the task
            // throws; otherwise await would time out and hide the real failure.
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        if (failure[0] instanceof Exception) {
            throw (Exception) failure[0];
        }
        assertNull(failure[0]);
    }

    @Test
    public void flagDefaultsComeFromTheFlagStoreOrTheirDefault() {
        // With nothing pushed, each flag returns its built-in default.
        assertEquals(65536, ConfigFlag.FLAG_3.getValue());
        assertEquals("app-measurement.com", MeasurementConfigFlag.CONFIG_URL_AUTHORITY.getValue());
        assertEquals(21600000L, MeasurementConfigFlag.SGTM_UPLOAD_RETRY_MAX_WAIT.getValue());
        assertEquals(3600000L, FlagSource.FLAG_2.getValue());
        assertEquals(Boolean.TRUE, new ConfigFlag(17).getValue());
        assertEquals(Boolean.TRUE, new FlagSource(new rtsp.OutputCaptor()).getValue());

        // 4294968296 is 2^32 + 1000. The expected 1000 below follows if the parsed long is
        // narrowed to an int, which keeps only its low 32 bits.
        pushed.put("measurement.rb.max_trigger_registrations_per_day", "4294968296");
        pushed.put("measurement.upload.max_batch_size", "1024");
        pushed.put("measurement.test.double_flag", "2.5");
        assertEquals(1000, ConfigFlag.FLAG_0.getValue());
        assertEquals(1024, MeasurementConfigFlag.UPLOAD_MAX_BATCH_SIZE.getValue());
        assertEquals(2.5, MeasurementConfigFlag.TEST_DOUBLE_FLAG.getValue());

        // The same index gives a different four-character toString in the two classes.
        assertEquals("DSD ", new ConfigFlag(22).toString());
        assertEquals("FRM8", new FlagSource(22).toString());
        assertEquals("SND ", new FlagSource(23).toString());
    }

    @Test
    public void pauseLongerThanTwoSecondsStartsANewSessionOnResume() throws Exception {
        ServiceContext service = new ServiceContext(RuntimeEnvironment.getApplication());
        LazyHandlerComponent session = new LazyHandlerComponent(service);
        // initialize must come first, because components throw on use before it, as the last test
        // checks.
        session.initialize();

        // The task takes the session, a time in milliseconds and an event code. Code 0 records a
        // resume at that time and starts the session timer there.
        onWorker(service, new ActivityLifecycleTask(session, 1000L, 0));
        assertEquals(1000L, session.sessionTimer.startTime);
        assertTrue(session.resumeTracker.resumeTime > 0);

        // A pause does not act at once; it leaves a delayed task on the event handler.
        onWorker(service, new ActivityLifecycleTask(session, 5000L, 1));
        assertNotNull(session.eventHandler.pendingTask);
        // Moving the main looper on by 2000 ms fires the pending task. The empty onWorker call
        // then drains any work it queued, before inBackground is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        onWorker(service, () -> { });
        assertTrue(service.preferences.inBackground.get());

        // A resume after the app went to the background starts a new session at the resume time
        // and clears the background mark.
        onWorker(service, new ActivityLifecycleTask(session, 9000L, 0));
        assertEquals(9000L, session.sessionTimer.startTime);
        assertFalse(service.preferences.inBackground.get());

        // A resume 500 ms after the pause stops the pending task from taking effect: even 3000 ms
        // later the app is not backgrounded, and the session still starts at 9000.
        onWorker(service, new ActivityLifecycleTask(session, 10000L, 1));
        onWorker(service, new ActivityLifecycleTask(session, 10500L, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        onWorker(service, () -> { });
        assertFalse(service.preferences.inBackground.get());
        assertEquals(9000L, session.sessionTimer.startTime);

        // Run straight on the test thread instead of the worker, the task throws, so it must run
        // on the scheduler's thread.
        assertThrows(IllegalStateException.class, () -> new ActivityLifecycleTask(session, 11000L, 0).run());
    }

    @Test
    public void componentsInitializeOnceAndStartOnTheWorker() throws Exception {
        ServiceContext service = new ServiceContext(RuntimeEnvironment.getApplication());
        // Counts are checked against this snapshot, since the context may already hold initialized
        // components.
        int initialized = service.initializedCount.get();
        LazyHandlerComponent component = new LazyHandlerComponent(service);
        // checkInitialized throws before initialize. initialize raises the shared count by exactly
        // one, and a second call throws.
        assertThrows(IllegalStateException.class, component::checkInitialized);
        component.initialize();
        component.checkInitialized();
        assertEquals(initialized + 1, service.initializedCount.get());
        // After this component, every component counted by the context is initialized.
        assertEquals(service.componentCount, service.initializedCount.get());
        assertThrows(IllegalStateException.class, component::initialize);

        ControllerComponent controller = new ControllerComponent(service) { };
        // onStart throws off the worker thread and succeeds on it.
        assertThrows(IllegalStateException.class, controller::onStart);
        onWorker(service, controller::onStart);
    }
}
