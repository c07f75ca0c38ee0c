// Stands in for Play-services measurement's log stream: one priority of the service's log, written
// to the app's log (tag "FA") on the client side and to the service's log (tag "FA-SVC") on its side.
package app.flags;

import android.util.Log;

public final class LogStream {
    private final int priority;
    private final boolean serviceSide;
    private final boolean clientSide;

    public LogStream(int priority, boolean serviceSide, boolean clientSide) {
        this.priority = priority;
        this.serviceSide = serviceSide;
        this.clientSide = clientSide;
    }

    public void log(String message) {
        write(message);
    }

    public void logOneArg(Object arg, String message) {
        write(message + ": " + arg);
    }

    public void logTwoArgs(Object first, Object second, String message) {
        write(message + ": " + first + ", " + second);
    }

    public void logThreeArgs(String message, Object first, Object second, Object third) {
        write(message + ": " + first + ", " + second + ", " + third);
    }

    private void write(String line) {
        if (clientSide) {
            Log.println(priority, "FA", line);
        }
        if (serviceSide) {
            Log.println(priority, "FA-SVC", line);
        }
    }
}
