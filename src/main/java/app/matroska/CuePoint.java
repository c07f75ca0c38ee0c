/*
 * Immutable cue entry that pairs a time in microseconds with a cluster byte position and a block
 * duration. Ordering uses the time alone, while equality and hashing use all three fields. As a
 * result, two cues at the same time but at different positions compare as 0 yet are not equal.
 */
package app.matroska;

import java.util.Objects;

public final class CuePoint implements Comparable<CuePoint> {
    public final long timeUs;
    public final long clusterPosition;
    public final long blockDuration;

    public CuePoint(long timeUs, long clusterPosition, long blockDuration) {
        this.timeUs = timeUs;
        this.clusterPosition = clusterPosition;
        this.blockDuration = blockDuration;
    }

    @Override
    public int compareTo(CuePoint other) {
        return Long.compare(this.timeUs, other.timeUs);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CuePoint)) return false;
        CuePoint other = (CuePoint) obj;
        return this.timeUs == other.timeUs &&
                this.clusterPosition == other.clusterPosition &&
                this.blockDuration == other.blockDuration;
    }

    @Override
    public int hashCode() {
        return Objects.hash(timeUs, clusterPosition, blockDuration);
    }
}
