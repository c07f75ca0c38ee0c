// Stands in for Play services' task with its completion source: complete() resolves the future.
package app.audio.bridge;

import com.google.common.util.concurrent.SettableFuture;

public final class PendingTask {
    public final Source source = new Source();

    public static final class Source {
        public final SettableFuture<Void> future = SettableFuture.create();

        public void complete() {
            future.set(null);
        }
    }
}
