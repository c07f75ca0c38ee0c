// Stands in for a library's result completer; hands on to Guava's SettableFuture.
package async;

import com.google.common.util.concurrent.SettableFuture;

public final class PendingResult {
    public final SettableFuture<Object> future = SettableFuture.create();

    public boolean fail(Throwable error) {
        return future.setException(error);
    }
}
