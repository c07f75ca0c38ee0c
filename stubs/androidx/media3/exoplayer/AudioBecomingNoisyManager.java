package androidx.media3.exoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/** Stand-in for Media3's AudioBecomingNoisyManager, for its receiver: runs its listener when audio output is about to become noisy. */
public final class AudioBecomingNoisyManager {
    public static class AudioBecomingNoisyReceiver extends BroadcastReceiver {
        private final Runnable listener;

        public AudioBecomingNoisyReceiver(Runnable listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                listener.run();
            }
        }
    }
}
