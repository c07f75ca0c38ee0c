// Stands in for Firebase Crashlytics' core log task: writes one timed message to the controller's log.
package com.google.firebase.crashlytics.internal.common;

public final class LogTask implements Runnable {
    private final CrashlyticsCore core;
    private final long timestamp;
    private final String message;

    public LogTask(CrashlyticsCore core, long timestamp, String message) {
        this.core = core;
        this.timestamp = timestamp;
        this.message = message;
    }

    @Override
    public void run() {
        core.controller.log.add(timestamp + " " + message);
    }
}
