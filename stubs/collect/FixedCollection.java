// Stands in for Guava's ImmutableCollection: a collection that refuses every change; built from a source it holds a copy.
package collect;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class FixedCollection<E> extends AbstractCollection<E> {
    private final Object[] items;

    FixedCollection() {
        this.items = new Object[0];
    }

    public FixedCollection(Collection<? extends E> source) {
        this.items = source.toArray();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Iterator<E> iterator() {
        return (Iterator<E>) Arrays.asList(items).iterator();
    }

    @Override
    public int size() {
        return items.length;
    }
}
