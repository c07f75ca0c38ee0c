// Stands in for the player's audio-focus listener, which takes the framework's focus changes.
package app.playback;

import android.media.AudioManager;

public interface AudioFocusListener extends AudioManager.OnAudioFocusChangeListener {
}
