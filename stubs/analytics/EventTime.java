// Stands in for Media3's AnalyticsListener.EventTime: when an analytics event happened and for which period.
package analytics;

import period.PeriodId;

public final class EventTime {
    public final long realtimeMs;
    /** The timeline the period is known in, or null. */
    public final Object timeline;
    public final PeriodId mediaPeriodId;

    public EventTime(long realtimeMs, Object timeline, PeriodId mediaPeriodId) {
        this.realtimeMs = realtimeMs;
        this.timeline = timeline;
        this.mediaPeriodId = mediaPeriodId;
    }
}
