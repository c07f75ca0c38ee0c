// Stands in for Play-services measurement's logger component.
package app.flags;

import android.util.Log;

public final class DiagnosticLog extends InitializableComponent {
    public final LogStream verboseLog = new LogStream(Log.VERBOSE);

    public DiagnosticLog(ServiceContext service) {
        super(service);
    }

    @Override
    public boolean canInitialize() {
        return false;
    }
}
