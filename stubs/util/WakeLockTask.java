// Stands in for Media3's wake-lock thread: holds the manager's wake lock until the flag is cleared.
package util;

import android.os.PowerManager;

import app.flags.DspPipeline;

import java.util.concurrent.atomic.AtomicBoolean;

public final class WakeLockTask implements Runnable {
    private final DspPipeline manager;
    private final AtomicBoolean enabled;

    public WakeLockTask(DspPipeline manager, AtomicBoolean enabled, int kind) {
        this.manager = manager;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) manager.component;
        wakeLock.acquire();
        try {
            synchronized (enabled) {
                while (enabled.get()) {
                    enabled.wait();
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            wakeLock.release();
        }
    }
}
