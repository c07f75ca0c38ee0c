// Stands in for Guava's ImmutableList.Builder.
package collect;

import java.util.ArrayList;

public class ListBuilder {
    private final ArrayList<Object> items;

    public ListBuilder(int capacity) {
        items = new ArrayList<>(capacity);
    }

    public ListBuilder add(Object item) {
        if (item == null) {
            throw new NullPointerException();
        }
        items.add(item);
        return this;
    }

    public TrackList build() {
        return new lists.TrackList<>(items);
    }
}
