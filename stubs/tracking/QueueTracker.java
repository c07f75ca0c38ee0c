// Stands in for Media3's DefaultAnalyticsCollector.MediaPeriodQueueTracker: the queue of media periods, the playing,
// reading and current ones, and the timeline each belongs to. Serves both copies of the player.
package tracking;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaPeriodId;
import com.google.common.collect.ImmutableList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class QueueTracker {
    public Object queue = ImmutableList.of();
    public Object playing;
    public Object reading;
    public Object current;
    public final Object period = new Timeline.Period();
    /** The timeline each tracked period is known in. */
    public Map<Object, Timeline> timelines = new HashMap<>();

    /** The queued period in the player's current period; with an empty queue, the playing one if it is there. */
    public static Object findCurrentPlayerMediaPeriodInQueue(Player player, ImmutableList<?> queue, MediaPeriodId playing, Timeline.Period scratch) {
        Timeline timeline = player.getCurrentTimeline();
        Object uid = timeline.isEmpty() ? null : timeline.getPeriod(player.getCurrentPeriodIndex(), scratch).uid;
        for (Object id : queue) {
            if (((MediaPeriodId) id).periodUid.equals(uid)) {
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
    public void updateMediaPeriodTimelines(Timeline preferred) {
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

    private void track(Map<Object, Timeline> updated, Object id, Timeline preferred) {
        if (id == null) {
            return;
        }
        if (preferred.indexOfPeriod(((MediaPeriodId) id).periodUid) != -1) {
            updated.put(id, preferred);
        } else if (timelines.get(id) != null) {
            updated.put(id, timelines.get(id));
        }
    }
}
