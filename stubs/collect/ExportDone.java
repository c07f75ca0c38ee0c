// Stands in for Guava's Iterables helpers; hands on to Guava.
package collect;

import com.google.common.collect.Iterables;

import java.util.List;

public final class ExportDone {
    private ExportDone() {
    }

    public static Object last(List list) {
        return Iterables.getLast(list);
    }
}
