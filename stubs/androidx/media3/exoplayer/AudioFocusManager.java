// Stands in for Media3's AudioFocusManager: abandonAudioFocusIfHeld() gives focus up, setAudioFocusState() sets the
// focus state (0 none, 1 held, 2 lost for a while, 3 ducked), playerControl is told of the volume to play at.
package androidx.media3.exoplayer;

public final class AudioFocusManager {
    public ExoPlayerImpl.ComponentListener playerControl;
    public int focusState;
    public float volumeMultiplier = 1f;

    public AudioFocusManager(ExoPlayerImpl.ComponentListener playerControl) {
        this.playerControl = playerControl;
    }

    public void abandonAudioFocusIfHeld() {
        setAudioFocusState(0);
    }

    /** A ducked player plays at a fifth of its volume. */
    public void setAudioFocusState(int state) {
        if (focusState == state) {
            return;
        }
        focusState = state;
        float multiplier = state == 3 ? 0.2f : 1f;
        if (volumeMultiplier == multiplier) {
            return;
        }
        volumeMultiplier = multiplier;
        if (playerControl != null) {
            playerControl.setVolumeMultiplier(multiplier);
        }
    }
}
