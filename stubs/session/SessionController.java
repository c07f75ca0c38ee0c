// Stands in for a library's receiver of finished futures and collections: keeps the last result, error and items.
package session;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class SessionController {
    public Object result;
    public Throwable error;
    public final List<Object> items = new ArrayList<>();

    public void handleFuture(ListenableFuture future) {
        try {
            result = Futures.getDone(future);
            error = null;
        } catch (ExecutionException e) {
            error = e.getCause();
        } catch (RuntimeException e) {
            error = e;
        }
    }

    public void handleCollection(Collection collection) {
        items.clear();
        items.addAll(collection);
    }
}
