// Stands in for Media3's DefaultAnalyticsCollector as the second copy of the player holds it, with that copy's player.
package relay;

import analytics.EventDispatcher;

import androidx.media3.common.Player;

public final class EventRelay extends EventDispatcher {
    public Player player;
}
