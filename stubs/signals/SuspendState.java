// Stands in for Kotlin's COROUTINE_SUSPENDED marker; hands on to kotlin-stdlib.
package signals;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SuspendState {
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private SuspendState() {
    }
}
