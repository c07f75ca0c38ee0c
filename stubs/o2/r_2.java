// Stands in for Media3's ExoPlayerImpl.ComponentListener as the audio focus manager's player control (B = the player).
package o2;

public final class r_2 {
    public final u_2 B;

    public r_2(u_2 player) {
        this.B = player;
    }

    public void setVolumeMultiplier(float multiplier) {
        B.volumeMultiplier = multiplier;
    }
}
