// Stands in for Media3's DefaultAnalyticsCollector under its shortened name: M() is the current event time, N() sends.
package j0;

import analytics.EventDispatcher;
import analytics.EventTime;

public final class e_2 extends EventDispatcher {
    public EventTime M() {
        return currentEventTime();
    }

    public void N(EventTime eventTime, int eventFlag, b_2 event) {
        send(eventTime, eventFlag, event);
    }
}
