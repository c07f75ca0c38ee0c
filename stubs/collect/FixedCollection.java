// Stands in for Guava's ImmutableCollection: a collection that refuses every change.
package collect;

import java.util.AbstractCollection;

public abstract class FixedCollection<E> extends AbstractCollection<E> {
    FixedCollection() {
    }
}
