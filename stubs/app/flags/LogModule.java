// Stands in for Play-services measurement's log component, which routes log lines to the service's streams.
package app.flags;

import com.google.android.gms.measurement.internal.BaseComponent;

public final class LogModule extends BaseComponent {
    public LogModule(ServiceContext service) {
        super(service);
    }
}
