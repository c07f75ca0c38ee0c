// Stands in for Guava's ImmutableCollection under another name: a copy that can't be changed.
package collect;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class FixedCollection<E> extends AbstractCollection<E> {
    private final Object[] items;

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
