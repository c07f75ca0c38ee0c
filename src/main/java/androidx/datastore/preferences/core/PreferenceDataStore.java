/*
 * Forwards reads straight to the wrapped store and hands every update to it inside a
 * FreezingUpdate built from the caller's transform, so the delegate applies that wrapper instead
 * of the bare function.
 */
package androidx.datastore.preferences.core;

import androidx.datastore.core.DataStore;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

public final class PreferenceDataStore implements DataStore {

    public final DataStore delegate;

    public PreferenceDataStore(DataStore delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final Flow getData() {
        // Returns the delegate's own flow, so collectors see exactly what the wrapped store emits.
        return delegate.getData();
    }

    @Override
    public final Object updateData(Function2 transform, Continuation continuation) {
        // 包装传入的函数后交给被代理对象
        return delegate.updateData(new FreezingUpdate(transform, null), continuation);
    }


}
