package closeables;

import java.io.Closeable;
import java.io.IOException;

/** Stand-in for Kotlin's closeFinally under another name: the same as F1.b_2.h. */
public final class CloseableUtils {
    private CloseableUtils() {
    }

    public static void closeSuppressed(Closeable closeable, Throwable cause) throws IOException {
        F1.b_2.h(closeable, cause);
    }
}
