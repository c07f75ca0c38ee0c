// Stands in for androidx.concurrent's CallbackToFutureAdapter: its Completer completes the future handed out for it,
// and its Resolver is handed the completer.
package androidx.concurrent.futures;

import com.google.common.util.concurrent.SettableFuture;

public final class CallbackToFutureAdapter {
    private CallbackToFutureAdapter() {
    }

    public static final class Completer {
        public final SettableFuture<Object> future = SettableFuture.create();

        public boolean set(Object value) {
            return future.set(value);
        }
    }

    public interface Resolver {
        Object attachCompleter(Completer completer);
    }
}
