// Stands in for Firebase Crashlytics' core log task: writes one timed message to the controller's log.
package crashcore;

public final class LogTask implements Runnable {
    private final ExportDone core;
    private final long timestamp;
    private final String message;

    public LogTask(ExportDone core, long timestamp, String message) {
        this.core = core;
        this.timestamp = timestamp;
        this.message = message;
    }

    @Override
    public void run() {
        core.controller.log.add(timestamp + " " + message);
    }
}
