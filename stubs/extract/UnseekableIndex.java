// Stands in for Media3's SeekMap.Unseekable: a stream read from its start only.
package extract;

import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekMap.SeekPoints;
import androidx.media3.extractor.SeekPoint;

public final class UnseekableIndex implements SeekMap {
    private final long durationUs;

    public UnseekableIndex(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        // Always time and byte position zero; Media3's Unseekable can also take a start position,
        // which this stub cannot.
        return new SeekPoints(SeekPoint.START, SeekPoint.START);
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }
}
