// Stands in for Guava's AbstractFuture under its shortened name (o = setFuture); hands on to Guava.
package W3;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

public class s_2 extends AbstractFuture<Object> {
    public final boolean o(ListenableFuture future) {
        return setFuture(future);
    }
}
