// Stands in for Guava's ImmutableMap of header names to values, as RTSP requests carry their extra headers.
package collect;

import com.google.common.collect.ImmutableMap;

public final class TrackFormatSet {
    public static final TrackFormatSet EMPTY = new TrackFormatSet(ImmutableMap.of());

    public final ImmutableMap<String, String> map;

    private TrackFormatSet(ImmutableMap<String, String> map) {
        this.map = map;
    }

    public static TrackFormatSet of(String key, String value) {
        return new TrackFormatSet(ImmutableMap.of(key, value));
    }
}
