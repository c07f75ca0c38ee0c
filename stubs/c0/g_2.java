// Stands in for Media3's AudioFocusRequestCompat listener wrapper: a focus change is handed to the listener (D) on the
// given handler, through the player's dispatch task (mode 1 for a plain listener, 5 for the audio focus manager).
package c0;

import android.media.AudioManager;
import android.os.Handler;

public final class g_2 implements AudioManager.OnAudioFocusChangeListener {
    public final Object D;
    private final Handler handler;

    public g_2(Object listener, Handler handler) {
        this.D = listener;
        this.handler = handler;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        int mode = D instanceof o2.b_2 ? 5 : 1;
        handler.post(new app.bridge.DispatchTask(focusChange, mode, this));
    }
}
