// Stands in for androidx.activity's ActivityResultRegistry.CallbackAndContract under its shortened name: a = the callback.
package e;

import kotlin.jvm.functions.Function1;

public final class e_2 {
    public final Function1 a;

    public e_2(Function1 callback) {
        this.a = callback;
    }
}
