// Stands in for Media3's Player as the first copy of the player names it: its timeline and the period it plays.
package playback;

import tracking.Timeline;

public interface PlaybackDriver {
    Timeline currentTimeline();

    int currentPeriodIndex();
}
