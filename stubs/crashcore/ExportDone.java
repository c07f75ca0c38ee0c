// Stands in for Firebase Crashlytics' CrashlyticsCore: its controller, collection flag, start time and workers. The
// collection flag is the app's saved Crashlytics setting, else its data-collection default, read when the core is made.
package crashcore;

import crash.CrashController;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExportDone {
    public final CrashController controller = new CrashController();
    public volatile Boolean enabledFlag;
    public final long startTime = System.currentTimeMillis();
    public final Workers workers = new Workers();

    public ExportDone(n4.f_2 app) {
        enabledFlag = I5.e_2.b(app);
    }

    /** Crashlytics' workers: common runs the core's tasks one at a time. */
    public static final class Workers {
        public final ExecutorService common = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "Crashlytics common worker");
            thread.setDaemon(true);
            return thread;
        });
    }
}
