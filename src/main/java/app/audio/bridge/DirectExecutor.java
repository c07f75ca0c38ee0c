/*
 * Runs each submitted Runnable immediately on the calling thread, whatever variant holds.
 */
package app.audio.bridge;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor(1);
    public final int variant;

    public DirectExecutor(int variant) {
        this.variant = variant;
    }

    @Override
    public final void execute(Runnable runnable) {
        // Both branches run the runnable inline, so variant does not change behaviour.
        switch (this.variant) {
            case 0:
                runnable.run();
                return;
            default:
                runnable.run();
                return;
        }
    }
}
