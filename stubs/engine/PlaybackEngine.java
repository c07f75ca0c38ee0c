// Stands in for Media3's ExoPlayerImpl as the first copy of the player names it: the timeline and the playing period.
package engine;

import playback.PlaybackDriver;

import tracking.Timeline;

public class PlaybackEngine implements PlaybackDriver {
    public Timeline timeline = Timeline.EMPTY;
    public int periodIndex;

    @Override
    public Timeline currentTimeline() {
        return timeline;
    }

    @Override
    public int currentPeriodIndex() {
        return periodIndex;
    }
}
