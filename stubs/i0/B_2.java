// Stands in for Media3's ExoPlayerImpl.ComponentListener under its shortened name (B = the player); one listener with
// player.ComponentListener.
package i0;

import player.ComponentListener;

public final class B_2 extends ComponentListener {
    public final M B;

    public B_2(M player) {
        super(player);
        this.B = player;
    }
}
