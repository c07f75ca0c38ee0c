// Stands in for Firebase Crashlytics' core task that sets the user id (kind 10).
package crashtasks;

import crashcore.ExportDone;

public final class CoreTask implements Runnable {
    private final ExportDone core;
    private final String value;

    public CoreTask(ExportDone core, String value, int kind) {
        this.core = core;
        this.value = value;
    }

    @Override
    public void run() {
        core.controller.userId = value;
    }
}
