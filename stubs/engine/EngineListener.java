// Stands in for Media3's MediaPeriodQueue as the first copy of the player names it: it tells the analytics collector of
// queue changes.
package engine;

import events.EventDispatcher;

public final class EngineListener {
    public final EventDispatcher collector;

    public EngineListener(EventDispatcher collector) {
        this.collector = collector;
    }
}
