// Stands in for Guava's ImmutableList.Builder; hands on to Guava's own.
package collect;

import com.google.common.collect.ImmutableList;

public class ListBuilder {
    private final ImmutableList.Builder<Object> items;

    public ListBuilder(int capacity) {
        items = ImmutableList.builderWithExpectedSize(capacity);
    }

    public ListBuilder add(Object item) {
        items.add(item);
        return this;
    }

    public TrackList build() {
        return new lists.TrackList<>(items.build());
    }
}
