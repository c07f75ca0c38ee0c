// Stands in for Guava's RegularImmutableList: the one concrete immutable list under all of ImmutableList's names.
package lists;

import java.util.List;

public final class TrackList<E> extends FixedList<E> {
    public TrackList(List<? extends E> items) {
        super(items);
    }
}
