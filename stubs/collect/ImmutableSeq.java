// Stands in for Guava's ImmutableList under its second name; every ImmutableSeq is a ListBase.
package collect;

import java.util.List;

public abstract class ImmutableSeq<E> extends ListBase<E> {
    public static final SeqCursor EMPTY_CURSOR = (SeqCursor) EMPTY_ITERATOR;

    ImmutableSeq(List<? extends E> items) {
        super(items);
    }
}
