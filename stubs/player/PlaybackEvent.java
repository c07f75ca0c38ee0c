// Stands in for a state handler's background update: the new state from the old one.
package player;

public interface PlaybackEvent {
    Object apply(Object state);
}
