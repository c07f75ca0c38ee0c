// Stands in for Media3's NetworkTypeObserver: the network type (0 unknown, 1 offline, 2 Wi-Fi, 3 2G, 4 3G, 5 4G,
// 6 cellular unknown, 7 Ethernet, 8 other, 9 5G SA, 10 5G NSA), kept up to date from connectivity broadcasts that a
// receiver registered on the executor (the player's task, kind 27) reads. Its display-info callback reports a 4G
// connection the radio shows as 5G (NSA, mmWave or advanced) as 5G NSA (10), else as 4G (5).
package androidx.media3.common.util;

import android.content.Context;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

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

    public static final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
        private final NetworkTypeObserver observer;

        public DisplayInfoCallback(NetworkTypeObserver observer) {
            this.observer = observer;
        }

        @Override
        public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
            int override = info.getOverrideNetworkType();
            observer.updateNetworkType(override == 3 || override == 4 || override == 5 ? 10 : 5);
        }
    }
}
