// Stands in for Guava's ImmutableListMultimap of header names to their values, in the order the names came.
package collect;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.UnmodifiableIterator;

import java.util.List;
import java.util.Map;

public final class HeaderMap {
    public final Backing backing;

    public HeaderMap(Map<String, ? extends List<String>> values) {
        ImmutableMap.Builder<String, ImmutableList<String>> builder = ImmutableMap.builder();
        for (Map.Entry<String, ? extends List<String>> entry : values.entrySet()) {
            builder.put(entry.getKey(), ImmutableList.copyOf(entry.getValue()));
        }
        backing = new Backing(builder.build());
    }

    /** The values of a name, empty when it has none. */
    public ImmutableList get(String name) {
        ImmutableList<String> values = backing.map.get(name);
        return values != null ? values : ImmutableList.of();
    }

    public static final class Backing {
        final ImmutableMap<String, ImmutableList<String>> map;

        Backing(ImmutableMap<String, ImmutableList<String>> map) {
            this.map = map;
        }

        public KeySet keySet() {
            return new KeySet(map.keySet());
        }
    }

    public static final class KeySet {
        private final ImmutableSet<String> keys;

        KeySet(ImmutableSet<String> keys) {
            this.keys = keys;
        }

        public UnmodifiableIterator<String> unmodifiableIterator() {
            return keys.iterator();
        }
    }
}
