// Stands in for Media3's analytics event lambda that carries an event time and a value (decoder counters).
package channel;

import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;

public final class Invoker {
    public final EventTime eventTime;
    public final Object value;

    public Invoker(EventTime eventTime, Object value, int kind) {
        this.eventTime = eventTime;
        this.value = value;
    }
}
