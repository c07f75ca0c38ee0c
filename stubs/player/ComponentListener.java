// Stands in for Media3's ExoPlayerImpl.ComponentListener: the player's own listener of its renderers.
package player;

public class ComponentListener {
    public final PlayerImpl player;

    public ComponentListener(PlayerImpl player) {
        this.player = player;
    }
}
