// Stands in for Play-services measurement's log stream: one priority of the service's log.
package app.flags;

import android.util.Log;

public final class LogStream {
    private final int priority;

    public LogStream(int priority) {
        this.priority = priority;
    }

    public void logOneArg(Object arg, String message) {
        Log.println(priority, "Measurement", message + ": " + arg);
    }
}
