// Stands in for Guava's UnmodifiableListIterator; hands on to Guava's own, which refuses every change.
package collect;

import com.google.common.collect.UnmodifiableListIterator;

import java.util.ListIterator;

public class ListIter<E> extends UnmodifiableListIterator<E> {
    private final ListIterator<E> iterator;

    ListIter(ListIterator<E> iterator) {
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public E next() {
        return iterator.next();
    }

    @Override
    public boolean hasPrevious() {
        return iterator.hasPrevious();
    }

    @Override
    public E previous() {
        return iterator.previous();
    }

    @Override
    public int nextIndex() {
        return iterator.nextIndex();
    }

    @Override
    public int previousIndex() {
        return iterator.previousIndex();
    }
}
