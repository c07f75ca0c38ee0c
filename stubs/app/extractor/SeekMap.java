// Stands in for Media3's SeekMap.
package app.extractor;

import extract.SeekIndex;

public interface SeekMap extends SeekIndex {
    boolean isSeekable();

    SeekPoints getSeekPoints(long timeUs);

    long getDurationUs();

    @Override
    default long durationUs() {
        return getDurationUs();
    }
}
