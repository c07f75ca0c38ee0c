/*
 * Declares the accessors a component uses to reach the shared context, scheduler, stats recorder,
 * store and service client.
 */
package app.flags;

import android.content.Context;

import com.google.android.gms.measurement.internal.ServiceClient;
import com.google.android.gms.measurement.internal.StatsRecorder;

public interface AppComponents {
    Context getContext();

    Scheduler getScheduler();

    StatsRecorder getStats();

    Store getStore();

    ServiceClient getClient();
}
