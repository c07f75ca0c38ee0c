// Stands in for Media3's ListenerSet.ListenerHolder as the second copy of the library names it; one holder with e0.l_2.
package o3;

import e0.l_2;

public final class g_2 extends l_2 {
    public g_2(Object listener) {
        super(listener);
    }
}
