// Stands in for Kotlin's closeFinally under its shortened name: closes, adding a close failure to the cause;
// hands on to kotlin-stdlib.
package F1;

import java.io.Closeable;
import java.io.IOException;

public final class b_2 {
    private b_2() {
    }

    public static void h(Closeable closeable, Throwable cause) throws IOException {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
