// Stands in for Firebase Crashlytics' CrashlyticsController: the unsent-report tasks, the user id and the log.
// The stand-in keeps no crash reports, so there are never unsent ones.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CrashlyticsController {
    public final AtomicBoolean checkForUnsentReportsCalled = new AtomicBoolean(false);
    public final TaskCompletionSource unsentReportsAvailable = new TaskCompletionSource();
    public final ReportAction reportActionProvided = new ReportAction();
    public final TaskCompletionSource unsentReportsHandled = new TaskCompletionSource();
    public volatile String userId;
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());

    public CrashlyticsController() {
        unsentReportsAvailable.setResult(Boolean.FALSE);
    }

    /** The action chosen for unsent reports: true sends them, false deletes them; either way they are handled. */
    public final class ReportAction extends TaskCompletionSource {
        public void setEnabled(Boolean send) {
            if (trySetResult(send)) {
                unsentReportsHandled.trySetResult(null);
            }
        }
    }
}
