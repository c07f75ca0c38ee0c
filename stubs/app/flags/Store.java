// Stands in for Play-services measurement's local store component (its database is not rebuilt):
// the events logged are kept in memory, each with its app id and name.
package app.flags;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Store extends InitializableComponent {
    public final List<Bundle> events = new CopyOnWriteArrayList<>();

    public Store(ServiceContext service) {
        super(service);
    }

    @Override
    public boolean canInitialize() {
        return false;
    }

    public void insertEvent(String appId, String name, Bundle params) {
        Bundle event = new Bundle(params);
        event.putString("app_id", appId);
        event.putString("name", name);
        events.add(event);
    }
}
