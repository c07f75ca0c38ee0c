// Stands in for Media3's AudioFocusManager under its shortened name: a() abandons focus, b() sets the focus state
// (0 none, 1 held, 2 lost for a while, 3 ducked), c is the player control told of the volume to play at.
package o2;

public final class b_2 {
    public r_2 c;
    public int focusState;
    public float volumeMultiplier = 1f;

    public b_2(r_2 playerControl) {
        this.c = playerControl;
    }

    public void a() {
        b(0);
    }

    /** A ducked player plays at a fifth of its volume. */
    public void b(int state) {
        if (focusState == state) {
            return;
        }
        focusState = state;
        float multiplier = state == 3 ? 0.2f : 1f;
        if (volumeMultiplier == multiplier) {
            return;
        }
        volumeMultiplier = multiplier;
        if (c != null) {
            c.setVolumeMultiplier(multiplier);
        }
    }
}
