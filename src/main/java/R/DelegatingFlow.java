package R;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.FreezingUpdate;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

public final class DelegatingFlow implements DataStore {

    public final DataStore delegate;

    public DelegatingFlow(DataStore delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final Flow getData() {
        return delegate.getData();
    }

    @Override
    public final Object updateData(Function2 p, Continuation continuation) {
        // 包装传入的函数后交给被代理对象
        FreezingUpdate v = new FreezingUpdate(p, null);
        return delegate.updateData(v, continuation);
    }


}
