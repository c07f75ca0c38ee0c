// Stands in for Media3's CuesWithTiming: cues with their start and end, -9223372036854775807 when unset.
package subtitle;

import com.google.common.collect.ImmutableList;

public final class TimedCues {
    public final ImmutableList cues;
    public final long startTimeUs;
    public final long endTimeUs;

    public TimedCues(ImmutableList cues, long startTimeUs, long endTimeUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }
}
