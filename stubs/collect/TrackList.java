// Stands in for Guava's regular ImmutableList, holding a copy of its items.
package collect;

public final class TrackList extends ImmutableSeq {
    public static final TrackList EMPTY = new TrackList();

    private final Object[] items;

    public TrackList(Object... items) {
        this.items = items.clone();
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
