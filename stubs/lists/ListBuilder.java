// Stands in for Guava's ImmutableList.Builder under the name the second copy of the player uses.
package lists;

public final class ListBuilder extends collect.ListBuilder {
    public ListBuilder(int capacity) {
        super(capacity);
    }

    @Override
    public TrackList build() {
        return (TrackList) super.build();
    }
}
