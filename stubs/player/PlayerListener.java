// Stands in for Media3's MediaPeriodQueue as the second copy of the player names it.
package player;

import relay.EventRelay;

public final class PlayerListener {
    public final EventRelay collector;

    public PlayerListener(EventRelay collector) {
        this.collector = collector;
    }
}
