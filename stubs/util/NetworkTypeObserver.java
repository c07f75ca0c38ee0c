// Stands in for Media3's NetworkTypeObserver: the network type (0 unknown, 1 offline, 2 Wi-Fi, 3 2G, 4 3G, 5 4G,
// 6 cellular unknown, 7 Ethernet, 8 other, 9 5G SA, 10 5G NSA), kept up to date from connectivity broadcasts that a
// receiver registered on the executor (the player's task, kind 27) reads.
package util;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class NetworkTypeObserver {
    public final Executor executor;
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private int networkType;

    public NetworkTypeObserver(Context context, Executor executor) {
        this.executor = executor;
        executor.execute(new app.task.TaskRunnable(this, context, 27));
    }

    public synchronized int getNetworkType() {
        return networkType;
    }

    public void register(Listener listener) {
        listeners.add(listener);
    }

    /** Listeners hear of a type that differs from the one before. */
    public void updateNetworkType(int type) {
        synchronized (this) {
            if (networkType == type) {
                return;
            }
            networkType = type;
        }
        for (Listener listener : listeners) {
            listener.onNetworkTypeChanged(type);
        }
    }

    public interface Listener {
        void onNetworkTypeChanged(int networkType);
    }
}
