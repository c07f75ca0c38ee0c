// Stands in for kotlinx.coroutines' runBlocking under its shortened name; hands on to kotlinx-coroutines.
package q6;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

public final class v_2 {
    private v_2() {
    }

    @SuppressWarnings("unchecked")
    public static Object m(Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }
}
