// Stands in for Guava's UnmodifiableListIterator under its second name.
package collect;

import java.util.ListIterator;

public final class SeqCursor<E> extends ListIter<E> {
    SeqCursor(ListIterator<E> iterator) {
        super(iterator);
    }
}
