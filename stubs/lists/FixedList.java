// Stands in for Guava's ImmutableList under the name the second copy of the player uses; one ImmutableList with collect.ListBase.
package lists;

import java.util.List;

public abstract class FixedList<E> extends collect.TrackList<E> {
    FixedList(List<? extends E> items) {
        super(items);
    }

    public static <E> FixedList<E> copyOf(TrackList<E> items) {
        return items;
    }
}
