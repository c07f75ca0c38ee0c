// Stands in for Firebase Crashlytics' CrashlyticsController: the unsent-report tasks, the user id and the log.
// The stand-in keeps no crash reports, so there are never unsent ones.
package crash;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CrashController {
    public final AtomicBoolean checkedUnsentReports = new AtomicBoolean(false);
    public final TaskCompletionSource unsentReports = new TaskCompletionSource();
    public final ReportAction dataCollection = new ReportAction();
    public final TaskCompletionSource reportActions = new TaskCompletionSource();
    public volatile String userId;
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());

    public CrashController() {
        unsentReports.setResult(Boolean.FALSE);
    }

    /** The action chosen for unsent reports: true sends them, false deletes them; either way they are handled. */
    public final class ReportAction extends TaskCompletionSource {
        public void setEnabled(Boolean send) {
            if (trySetResult(send)) {
                reportActions.trySetResult(null);
            }
        }
    }
}
