package R;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.FreezingUpdate;

import g6.p;

public final class DelegatingFlow implements DataStore {

    public final DataStore delegate;

    public DelegatingFlow(DataStore delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final t6.e_2 getData() {
        return delegate.getData();
    }

    @Override
    public final Object updateData(p p, Z5.c_2 continuation) {
        // 包装传入的函数后交给被代理对象
        FreezingUpdate v = new FreezingUpdate(p, null);
        return delegate.updateData(v, continuation);
    }


}
