// Stands in for androidx.concurrent's CallbackToFutureAdapter.Completer: completes the future handed out for it.
package future;

import com.google.common.util.concurrent.SettableFuture;

public final class Completer {
    public final SettableFuture<Object> future = SettableFuture.create();

    public boolean set(Object value) {
        return future.set(value);
    }
}
