package tasks;

import android.util.Log;

/** Runs on the main thread once sensevoice_jni has loaded (kind 1): records that local recognition is available. */
public final class PostedTask implements Runnable {
    public PostedTask(int kind) {
    }

    @Override
    public final void run() {
        Log.i("SenseVoiceEngine", "local speech recognition available");
    }
}
