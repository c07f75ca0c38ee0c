// Stands in for Guava's ImmutableList; hands on to Guava's own ImmutableList.
package collect;

import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ListBase<E> extends FixedCollection<E> implements List<E>, RandomAccess {
    public static final ListIter EMPTY_ITERATOR = new SeqCursor(ImmutableList.of().listIterator());

    final ImmutableList<E> items;

    ListBase(List<? extends E> items) {
        this.items = ImmutableList.copyOf(items);
    }

    public static <E> ListBase<E> copyOf(Collection<? extends E> items) {
        if (items instanceof ListBase) {
            return (ListBase<E>) items;
        }
        return new lists.TrackList<>(ImmutableList.copyOf(items));
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public boolean contains(Object o) {
        return items.contains(o);
    }

    @Override
    public Iterator<E> iterator() {
        return items.iterator();
    }

    @Override
    public int indexOf(Object o) {
        return items.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return items.lastIndexOf(o);
    }

    @Override
    public ListIterator<E> listIterator() {
        return items.listIterator();
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return items.listIterator(index);
    }

    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        return new lists.TrackList<>(items.subList(fromIndex, toIndex));
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public E set(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public E remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object o) {
        return items.equals(o);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }
}
