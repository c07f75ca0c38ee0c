// Stands in for Media3's CuesResolver: keeps timed cues and answers which show at a time.
package cues;

import com.google.common.collect.ImmutableList;
import subtitle.TimedCues;

public interface CueResolver {
    boolean addSample(TimedCues timedCues, long timeUs);

    ImmutableList getFrame(long timeUs);

    void discardBefore(long timeUs);

    long getPreviousSyncTime(long timeUs);

    long getNextSyncTime(long timeUs);
}
