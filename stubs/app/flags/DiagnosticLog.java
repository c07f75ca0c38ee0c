// Stands in for Play-services measurement's logger component.
package app.flags;

import android.util.Log;

public final class DiagnosticLog extends InitializableComponent {
    public final LogStream verboseLog = new LogStream(Log.VERBOSE, false, true);
    public final LogStream debugLog = new LogStream(Log.DEBUG, false, true);
    public final LogStream infoLog = new LogStream(Log.INFO, false, true);
    public final LogStream warningLog = new LogStream(Log.WARN, true, true);
    public final LogStream serviceWarningLog = new LogStream(Log.WARN, true, false);
    public final LogStream clientWarningLog = new LogStream(Log.WARN, false, true);
    public final LogStream errorLog = new LogStream(Log.ERROR, true, true);
    public final LogStream serviceErrorLog = new LogStream(Log.ERROR, true, false);
    public final LogStream clientErrorLog = new LogStream(Log.ERROR, false, true);

    public DiagnosticLog(ServiceContext service) {
        super(service);
    }

    @Override
    public boolean canInitialize() {
        return false;
    }
}
