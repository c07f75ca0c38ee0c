// Stands in for androidx.media's AudioFocusRequestCompat.Api26Impl, which the AAR keeps package-private: builds the
// framework's focus request.
package app.platform;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Handler;

final class AudioFocusRequestApi26 {
    static Object create(int focusGain, AudioAttributes attributes, boolean pauseWhenDucked,
            AudioManager.OnAudioFocusChangeListener listener, Handler handler) {
        return new android.media.AudioFocusRequest.Builder(focusGain)
                .setAudioAttributes(attributes)
                .setWillPauseWhenDucked(pauseWhenDucked)
                .setOnAudioFocusChangeListener(listener, handler)
                .build();
    }
}
