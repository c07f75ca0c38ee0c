// Stands in for Media3's CuesResolver: keeps timed cues and answers which show at a time.
package cues;

import collect.ImmutableSeq;
import subtitle.TimedCues;

public interface CueResolver {
    boolean addSample(TimedCues timedCues, long timeUs);

    ImmutableSeq getFrame(long timeUs);

    void discardBefore(long timeUs);

    long getPreviousSyncTime(long timeUs);

    long getNextSyncTime(long timeUs);
}
