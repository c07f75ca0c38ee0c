// Stands in for Media3's CuesWithTiming: cues with their start and end, -9223372036854775807 when unset.
package subtitle;

import collect.ImmutableSeq;

public final class TimedCues {
    public final ImmutableSeq cues;
    public final long startTimeUs;
    public final long endTimeUs;

    public TimedCues(ImmutableSeq cues, long startTimeUs, long endTimeUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }
}
