// Stands in for Media3's WakeLockManager: while enabled, a thread (started by the player's task) holds the wake lock
// that its manager carries.
package androidx.media3.exoplayer;

import android.os.PowerManager;

import app.flags.DspPipeline;

import java.util.concurrent.atomic.AtomicBoolean;

public final class WakeLockManager {
    public final Object manager;
    private final AtomicBoolean enabled = new AtomicBoolean();

    public WakeLockManager(PowerManager.WakeLock wakeLock) {
        DspPipeline pipeline = new DspPipeline();
        pipeline.component = wakeLock;
        this.manager = pipeline;
    }

    public void setEnabled(boolean enable) {
        synchronized (enabled) {
            if (enabled.get() == enable) {
                return;
            }
            enabled.set(enable);
            enabled.notifyAll();
        }
        if (enable) {
            new app.task.TaskRunnable(this, enabled, 29).run();
        }
    }
}
