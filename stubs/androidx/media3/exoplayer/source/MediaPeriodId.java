// Stands in for Media3's MediaPeriodId: a period of the timeline by its uid, and the window sequence it was played in.
package androidx.media3.exoplayer.source;

import java.util.Objects;

public class MediaPeriodId {
    public final Object periodUid;
    public final long windowSequenceNumber;

    public MediaPeriodId(Object periodUid, long windowSequenceNumber) {
        this.periodUid = periodUid;
        this.windowSequenceNumber = windowSequenceNumber;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof MediaPeriodId)) {
            return false;
        }
        MediaPeriodId other = (MediaPeriodId) o;
        return periodUid.equals(other.periodUid) && windowSequenceNumber == other.windowSequenceNumber;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(periodUid, windowSequenceNumber);
    }
}
