// Stands in for Guava's RegularImmutableList, the list that ImmutableList's factories return.
package collect;

import java.util.Collections;
import java.util.List;

public abstract class TrackList<E> extends ImmutableSeq<E> {
    public static final TrackList EMPTY = new lists.TrackList<>(Collections.emptyList());

    protected TrackList(List<? extends E> items) {
        super(items);
    }
}
