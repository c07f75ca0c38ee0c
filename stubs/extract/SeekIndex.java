// Stands in for Media3's SeekMap as the progressive media period reads it; every androidx.media3.extractor.SeekMap is one.
package extract;

public interface SeekIndex {
    long durationUs();

    boolean isSeekable();
}
