// Stands in for Media3's NetworkTypeObserver: the network type (0 unknown, 1 offline, 2 Wi-Fi, 3 2G, 4 3G, 5 4G,
// 6 cellular unknown, 7 Ethernet, 8 other, 9 5G SA, 10 5G NSA), kept up to date from connectivity broadcasts that a
// receiver registered on the executor (the player's task, kind 27) reads.
package util;

import android.content.Context;

import java.util.concurrent.Executor;

public final class NetworkTypeObserver {
    public final Executor executor;
    private int networkType;

    public NetworkTypeObserver(Context context, Executor executor) {
        this.executor = executor;
        executor.execute(new app.task.TaskRunnable(this, context, 27));
    }

    public synchronized int getNetworkType() {
        return networkType;
    }

    public synchronized void updateNetworkType(int type) {
        networkType = type;
    }
}
