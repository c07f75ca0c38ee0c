// Stands in for a player event that is run on the player's event handler.
package player;

public interface PendingEvent extends Runnable {
}
