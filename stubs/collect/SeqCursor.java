// Stands in for Guava's UnmodifiableListIterator: iterates a list without changing it.
package collect;

import java.util.Iterator;
import java.util.List;

public final class SeqCursor implements Iterator<Object> {
    private final Iterator<Object> iterator;

    public SeqCursor(List<Object> list) {
        this.iterator = list.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return iterator.next();
    }
}
