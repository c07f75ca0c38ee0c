// Stands in for Media3's RtspClient.KeepAliveMonitor: an OPTIONS request every 30 s keeps the session open.
package rtsp;

import android.os.Handler;
import android.os.Looper;

import com.google.common.collect.ImmutableMap;

import messaging.MessageHolder;

public final class KeepAliveTask implements Runnable {
    public boolean started;
    public final Handler handler;
    private final RtspClient client;

    public KeepAliveTask(RtspClient client) {
        this.client = client;
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void run() {
        MessageHolder sender = client.messageSender;
        sender.send(sender.buildRequest(4, client.sessionId, ImmutableMap.of(), client.uri));
        // The interval is fixed at 30 s. Media3's monitor instead repeats at half the timeout
        // given in the server's Session header.
        handler.postDelayed(this, 30000L);
    }
}
