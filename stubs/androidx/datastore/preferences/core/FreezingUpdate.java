// Stands in for androidx.datastore's PreferenceDataStore update step: runs the caller's transform on the stored
// preferences and hands back the result frozen, so it can no longer be changed.
package androidx.datastore.preferences.core;

import java.util.Collections;
import java.util.Map;

public final class FreezingUpdate implements g6.p {
    public final g6.p transform;

    public FreezingUpdate(g6.p transform, Z5.c_2 completion) {
        this.transform = transform;
    }

    @Override
    public Object invoke(Object preferences, Object continuation) {
        Object updated = transform.invoke(preferences, continuation);
        return updated instanceof Map ? Collections.unmodifiableMap((Map<?, ?>) updated) : updated;
    }
}
