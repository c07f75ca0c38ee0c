package runnables;

import functions.Callback;

/** Runs a callback posted to a looper (kind 7). */
public final class DispatchRunnable implements Runnable {
    private final Callback callback;

    public DispatchRunnable(int kind, Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.invoke(null);
    }
}
