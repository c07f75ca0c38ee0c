/*
 * Checks that DirectExecutor runs a task on the thread that calls execute, and does so before
 * execute returns.
 */
package app.audio.bridge;

import static org.junit.Assert.assertSame;

import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DirectExecutorTest {
    @Test
    public void runsTheTaskOnTheCallingThreadBeforeReturning() {
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        DirectExecutor.INSTANCE.execute(() -> ranOn.set(Thread.currentThread()));
        assertSame(Thread.currentThread(), ranOn.get());
    }
}
