// Stands in for Media3's AudioManagerCompat: the AudioManager is fetched once, on a background thread (the player's
// task, kind 25), and kept.
package androidx.media3.common.audio;

import android.content.Context;
import android.media.AudioManager;
import android.os.ConditionVariable;

public final class AudioManagerCompat {
    public static AudioManager audioManager;

    private AudioManagerCompat() {
    }

    public static synchronized AudioManager getAudioManager(Context context) {
        if (audioManager == null) {
            ConditionVariable init = new ConditionVariable();
            Context appContext = context.getApplicationContext();
            new Thread(new app.task.TaskRunnable(appContext != null ? appContext : context, init, 25),
                    "ExoPlayer:AudioManager").start();
            init.block();
        }
        return audioManager;
    }
}
