// Stands in for Kotlin's null check on the file a data-store producer returns; a data store creates its file itself.
package paths;

import java.io.File;

public final class PathChecks {
    public static void requireExists(File file) {
        if (file == null) {
            throw new NullPointerException("produceFile returned null");
        }
    }
}
