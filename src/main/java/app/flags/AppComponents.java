package app.flags;

import android.content.Context;

/**
 * Accessors for the context, scheduler, stats recorder, store and service client that components
 * share.
 */
public interface AppComponents {
    Context getContext();

    Scheduler getScheduler();

    stats.StatsRecorder getStats();

    Store getStore();

    services.ServiceClient getClient();
}
