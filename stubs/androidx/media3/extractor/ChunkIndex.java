// Stands in for Media3's ChunkIndex: chunks with their sizes, byte offsets, durations and start times.
package androidx.media3.extractor;

import androidx.media3.extractor.SeekMap.SeekPoints;

import java.util.Arrays;

public final class ChunkIndex {
    public final int[] sizes;
    public final long[] offsets;
    public final long[] durationsUs;
    public final long[] timesUs;

    public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
    }

    public SeekPoints getSeekPoints(long timeUs) {
        // With repeated times this may land on any of the equal entries, whereas Media3 takes the
        // first of them.
        int index = Arrays.binarySearch(timesUs, timeUs);
        if (index < 0) {
            index = Math.max(0, -index - 2);
        }
        SeekPoint first = new SeekPoint(timesUs[index], offsets[index]);
        if (timesUs[index] >= timeUs || index == timesUs.length - 1) {
            return new SeekPoints(first, first);
        }
        return new SeekPoints(first, new SeekPoint(timesUs[index + 1], offsets[index + 1]));
    }
}
