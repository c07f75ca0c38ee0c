// Stands in for Play-services measurement's queued event task: stores the event on the worker thread.
package app.flags;

import android.os.Bundle;

import app.channels.ChannelHandler;

public final class QueuedTask implements Runnable {
    private final ChannelHandler listener;
    private final Bundle params;
    private final String appId;
    private final String name;

    public QueuedTask(int kind, ChannelHandler listener, Bundle params, String appId, String name) {
        this.listener = listener;
        this.params = params;
        this.appId = appId;
        this.name = name;
    }

    @Override
    public void run() {
        Store store = ((EventService) listener.target).context.store;
        ServiceContext.checkInitialized(store);
        store.insertEvent(appId, name, params);
    }
}
