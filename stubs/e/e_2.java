// Stands in for androidx.activity's ActivityResultRegistry.CallbackAndContract under its shortened name: a = the callback.
package e;

import g6.l_2;

public final class e_2 {
    public final l_2 a;

    public e_2(l_2 callback) {
        this.a = callback;
    }
}
