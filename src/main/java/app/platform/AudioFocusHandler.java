/*
 * Forwards audio focus changes to an AudioFocusListener on the looper of the given event handler.
 * onAudioFocusChange packs the change code into arg1 of a message. handleMessage unpacks it on
 * that looper and reports any other message code as unhandled.
 */
package app.platform;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import app.playback.AudioFocusListener;

public final class AudioFocusHandler implements Handler.Callback, AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusListener listener;
    public final Handler handler;

    public AudioFocusHandler(AudioFocusListener listener, Handler eventHandler) {
        this.listener = listener;
        this.handler = new Handler(eventHandler.getLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 2782386) {
            listener.onAudioFocusChange(msg.arg1);
            return true;
        }

        return false;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        handler.sendMessage(Message.obtain(handler, 2782386, focusChange, 0));
    }
}
