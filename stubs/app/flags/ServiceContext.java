// Stands in for Play-services measurement's main service object: owns the components and their shared parts.
package app.flags;

import android.content.Context;

import java.time.Clock;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.android.gms.measurement.internal.ServiceClient;
import com.google.android.gms.measurement.internal.StatsRecorder;

public final class ServiceContext implements AppComponents {
    public int componentCount;
    public final AtomicInteger initializedCount = new AtomicInteger();
    public final Clock clock = Clock.systemUTC();
    public final Config config = new Config();
    private final Context context;
    private final Scheduler scheduler = new Scheduler();
    private final StatsRecorder stats = new StatsRecorder();
    private final ServiceClient client = new ServiceClient();
    public final DiagnosticLog logger;
    public final Preferences preferences;
    public final Store store;

    public ServiceContext(Context context) {
        this.context = context;
        this.logger = new DiagnosticLog(this);
        this.preferences = new Preferences(this);
        this.store = new Store(this);
        logger.initialize();
        preferences.initialize();
        store.initialize();
    }

    public static void checkInitialized(InitializableComponent component) {
        ensureCreated(component);
        if (!component.initialized) {
            throw new IllegalStateException("Component not initialized: " + component.getClass());
        }
    }

    public static void ensureCreated(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public boolean isEnabled() {
        return preferences.measurementEnabled.get();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Scheduler getScheduler() {
        return scheduler;
    }

    @Override
    public StatsRecorder getStats() {
        return stats;
    }

    @Override
    public Store getStore() {
        return store;
    }

    @Override
    public ServiceClient getClient() {
        return client;
    }
}
