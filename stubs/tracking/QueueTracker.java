// Stands in for Media3's DefaultAnalyticsCollector.MediaPeriodQueueTracker: the queue of media periods, the playing,
// reading and current ones, and the timeline each belongs to. Serves both copies of the player.
package tracking;

import com.google.common.collect.ImmutableList;

import control.PlayerControl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import playback.PeriodInfo;
import playback.PlaybackDriver;

import player.PeriodData;

import source.PeriodKey;

public final class QueueTracker {
    public Object queue = ImmutableList.of();
    public Object playing;
    public Object reading;
    public Object current;
    public final Object period = new PeriodData();
    /** The timeline each tracked period is known in. */
    public Map<Object, Timeline> timelines = new HashMap<>();

    public static Object locateCurrent(PlaybackDriver player, ImmutableList queue, ids.PeriodId playing, PeriodInfo period) {
        return findCurrent(player, queue, playing, period);
    }

    public static Object findCurrentPeriod(PlayerControl player, ImmutableList queue, PeriodKey playing, PeriodData period) {
        return findCurrent(player, queue, playing, period);
    }

    /** The queued period in the player's current period; with an empty queue, the playing one if it is there. */
    private static Object findCurrent(PlaybackDriver player, List<?> queue, period.PeriodId playing, PeriodInfo scratch) {
        Timeline timeline = player.currentTimeline();
        Object uid = timeline.isEmpty() ? null : timeline.getPeriod(player.currentPeriodIndex(), scratch).uid;
        for (Object id : queue) {
            if (((period.PeriodId) id).periodUid.equals(uid)) {
                return id;
            }
        }
        if (queue.isEmpty() && playing != null && playing.periodUid.equals(uid)) {
            return playing;
        }
        return null;
    }

    /**
     * Each tracked period (the queue, or playing, reading and current when the queue is empty, and current always)
     * takes the preferred timeline when that holds it, else keeps the timeline it was known in.
     */
    public void updateTimelines(Timeline preferred) {
        Map<Object, Timeline> updated = new HashMap<>();
        List<?> periods = (List<?>) queue;
        if (periods.isEmpty()) {
            track(updated, playing, preferred);
            track(updated, reading, preferred);
        } else {
            for (Object id : periods) {
                track(updated, id, preferred);
            }
        }
        track(updated, current, preferred);
        timelines = updated;
    }

    public void refreshTimelines(Timeline preferred) {
        updateTimelines(preferred);
    }

    private void track(Map<Object, Timeline> updated, Object id, Timeline preferred) {
        if (id == null) {
            return;
        }
        if (preferred.indexOfPeriod(((period.PeriodId) id).periodUid) != -1) {
            updated.put(id, preferred);
        } else if (timelines.get(id) != null) {
            updated.put(id, timelines.get(id));
        }
    }
}
