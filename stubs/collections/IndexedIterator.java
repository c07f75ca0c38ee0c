// Stands in for Kotlin's index-based iterator over a list.
package collections;

import java.util.List;
import java.util.NoSuchElementException;

public final class IndexedIterator {
    private final List<?> list;
    private int index;

    public IndexedIterator(List<?> list) {
        this.list = list;
    }

    public boolean hasNext() {
        return index < list.size();
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(index++);
    }
}
