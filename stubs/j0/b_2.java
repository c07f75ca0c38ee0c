// Stands in for Media3's analytics event lambdas under their shortened name.
package j0;

import analytics.EventCallback;

public final class b_2 extends EventCallback {
    public b_2(int kind) {
        super(kind);
    }
}
