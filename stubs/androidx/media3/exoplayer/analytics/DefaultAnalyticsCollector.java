// Stands in for Media3's DefaultAnalyticsCollector: stamps each player event with its time and period and hands it to
// the analytics listeners; either copy of the player it serves.
package androidx.media3.exoplayer.analytics;

import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArraySet;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;
import androidx.media3.exoplayer.source.MediaPeriodId;

import tracking.QueueTracker;

public class DefaultAnalyticsCollector {
    public Player player;
    public final QueueTracker queueTracker = new QueueTracker();
    public final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();

    public EventTime currentEventTime() {
        return eventTimeFor((MediaPeriodId) queueTracker.current);
    }

    public EventTime eventTimeFor(MediaPeriodId periodId) {
        return new EventTime(SystemClock.elapsedRealtime(), periodId == null ? null : queueTracker.timelines.get(periodId), periodId);
    }

    public void send(EventTime eventTime, int eventFlag, Object event) {
        for (Listener listener : listeners) {
            listener.onEvent(eventTime, eventFlag, event);
        }
    }

    public interface Listener {
        void onEvent(EventTime eventTime, int eventFlag, Object event);
    }
}
