// Stands in for Media3's HandlerWrapper: a handler that messages and tasks are posted to.
package androidx.media3.common.util;

import android.os.Handler;

public class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
