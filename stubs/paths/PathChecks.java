// Stands in for Kotlin's null check on the file a data-store producer returns; a data store creates its file itself.
// Hands on to kotlin-stdlib.
package paths;

import java.io.File;

public final class PathChecks {
    public static void requireExists(File file) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(file, "produceFile returned null");
    }
}
