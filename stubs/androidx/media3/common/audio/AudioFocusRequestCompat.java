// Stands in for Media3's AudioFocusRequestCompat, for its listener wrapper: a focus change is handed to the listener on
// the given handler, through the player's dispatch task (mode 1 for a plain listener, 5 for the audio focus manager).
package androidx.media3.common.audio;

import android.media.AudioManager;
import android.os.Handler;

import androidx.media3.exoplayer.AudioFocusManager;

public final class AudioFocusRequestCompat {
    private AudioFocusRequestCompat() {
    }

    public static final class OnAudioFocusChangeListenerHandlerCompat implements AudioManager.OnAudioFocusChangeListener {
        public final Object listener;
        private final Handler handler;

        public OnAudioFocusChangeListenerHandlerCompat(Object listener, Handler handler) {
            this.listener = listener;
            this.handler = handler;
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            int mode = listener instanceof AudioFocusManager ? 5 : 1;
            handler.post(new app.bridge.DispatchTask(focusChange, mode, this));
        }
    }
}
