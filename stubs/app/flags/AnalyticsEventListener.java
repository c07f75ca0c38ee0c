// Stands in for Play-services measurement's event listener: logs an app's event into the service.
package app.flags;

import android.os.Bundle;

public interface AnalyticsEventListener {
    void logEvent(String appId, String eventName, Bundle bundle);
}
