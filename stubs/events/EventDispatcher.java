// Stands in for Media3's DefaultAnalyticsCollector as the first copy of the player holds it, with that copy's player.
package events;

import androidx.media3.common.Player;

public final class EventDispatcher extends analytics.EventDispatcher {
    public Player player;
}
