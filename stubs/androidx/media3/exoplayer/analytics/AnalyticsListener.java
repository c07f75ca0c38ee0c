// Stands in for Media3's AnalyticsListener, for its EventTime: when an analytics event happened and for which period.
package androidx.media3.exoplayer.analytics;

import androidx.media3.exoplayer.source.MediaPeriodId;

public interface AnalyticsListener {
    final class EventTime {
        public final long realtimeMs;
        /** The timeline the period is known in, or null. */
        public final Object timeline;
        public final MediaPeriodId mediaPeriodId;

        public EventTime(long realtimeMs, Object timeline, MediaPeriodId mediaPeriodId) {
            this.realtimeMs = realtimeMs;
            this.timeline = timeline;
            this.mediaPeriodId = mediaPeriodId;
        }
    }
}
