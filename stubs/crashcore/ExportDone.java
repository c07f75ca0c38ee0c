// Stands in for Firebase Crashlytics' CrashlyticsCore: its controller, collection flag, start time and workers.
package crashcore;

import crash.CrashController;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExportDone {
    public final CrashController controller = new CrashController();
    public volatile Boolean enabledFlag = Boolean.TRUE;
    public final long startTime = System.currentTimeMillis();
    public final Workers workers = new Workers();

    /** Crashlytics' workers: common runs the core's tasks one at a time. */
    public static final class Workers {
        public final ExecutorService common = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "Crashlytics common worker");
            thread.setDaemon(true);
            return thread;
        });
    }
}
