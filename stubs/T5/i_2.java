// Stands in for Kotlin's synchronized lazy (SynchronizedLazyImpl) under its shortened name; hands on to kotlin-stdlib.
package T5;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class i_2 {
    private final Lazy lazy;

    public i_2(Function0 initializer) {
        this.lazy = LazyKt.lazy(initializer);
    }

    public Object getValue() {
        return lazy.getValue();
    }
}
