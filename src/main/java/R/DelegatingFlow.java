package R;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

public final class DelegatingFlow implements N.i_2 {

    public final N.i_2 delegate;

    public DelegatingFlow(N.i_2 delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final Flow b() {
        return delegate.b();
    }

    @Override
    public final Object a(Function2 p, Continuation continuation) {
        // 包装传入的函数后交给被代理对象
        ControlBar v = new ControlBar(p, null);
        return delegate.a(v, continuation);
    }


}
