// Stands in for Firebase Crashlytics' core task that sets the user id (kind 10).
package com.google.firebase.crashlytics.internal.common;

public final class SetUserIdTask implements Runnable {
    private final CrashlyticsCore core;
    private final String value;

    public SetUserIdTask(CrashlyticsCore core, String value, int kind) {
        this.core = core;
        this.value = value;
    }

    @Override
    public void run() {
        core.controller.userId = value;
    }
}
