// Stands in for androidx.datastore's PreferenceDataStore update step: runs the caller's transform on the stored
// preferences and hands back the result frozen, so it can no longer be changed.
package androidx.datastore.preferences.core;

import java.util.Collections;
import java.util.Map;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class FreezingUpdate implements Function2 {
    public final Function2 transform;

    public FreezingUpdate(Function2 transform, Continuation completion) {
        this.transform = transform;
    }

    @Override
    public Object invoke(Object preferences, Object continuation) {
        Object updated = transform.invoke(preferences, continuation);
        return updated instanceof Map ? Collections.unmodifiableMap((Map<?, ?>) updated) : updated;
    }
}
