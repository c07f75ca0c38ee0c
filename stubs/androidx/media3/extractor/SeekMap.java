// Stands in for Media3's SeekMap, with its SeekPoints: the seek point at or before a time, and the one after it when
// they differ.
package androidx.media3.extractor;

import extract.SeekIndex;

public interface SeekMap extends SeekIndex {
    boolean isSeekable();

    SeekPoints getSeekPoints(long timeUs);

    long getDurationUs();

    @Override
    default long durationUs() {
        return getDurationUs();
    }

    final class SeekPoints {
        public final SeekPoint first;
        public final SeekPoint second;

        public SeekPoints(SeekPoint first, SeekPoint second) {
            this.first = first;
            this.second = second;
        }
    }
}
