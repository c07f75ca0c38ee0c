package runnables;

import kotlin.jvm.functions.Function1;

/** Runs a callback posted to a looper (kind 7). */
public final class DispatchRunnable implements Runnable {
    private final Function1 callback;

    public DispatchRunnable(int kind, Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.invoke(null);
    }
}
