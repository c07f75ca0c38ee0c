package files;

import java.io.File;
import java.io.IOException;

/** Stand-in for Kotlin's createTempFile under another name. */
public final class FileUtils {
    private FileUtils() {
    }

    public static File createTempFile(String prefix, String suffix, File directory) throws IOException {
        return File.createTempFile(prefix, suffix, directory);
    }
}
