package R;

import kotlin.jvm.functions.Function2;

public final class DelegatingFlow implements N.i_2 {

    public final N.i_2 delegate;

    public DelegatingFlow(N.i_2 delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final t6.e_2 b() {
        return delegate.b();
    }

    @Override
    public final Object a(Function2 p, Z5.c_2 continuation) {
        // 包装传入的函数后交给被代理对象
        ControlBar v = new ControlBar(p, null);
        return delegate.a(v, continuation);
    }


}
