package misc;

import java.io.File;
import java.util.Comparator;

/** Orders files by last modification, oldest first (kind 2). */
public final class LastModifiedComparator implements Comparator<File> {
    public LastModifiedComparator(int kind) {
    }

    @Override
    public int compare(File first, File second) {
        return Long.compare(first.lastModified(), second.lastModified());
    }
}
