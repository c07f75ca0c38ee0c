// Stands in for Media3's DefaultAudioSink asynchronous AudioTrack release: one shared release thread while releases
// are pending (the player's task, kind 11, releases each track).
package audiosink;

import android.media.AudioTrack;
import android.os.Handler;

import audio.ReleaseListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TrackReleaser {
    public static final Object lock = new Object();
    public static int pendingCount;
    public static ExecutorService executor;

    private TrackReleaser() {
    }

    public static void release(AudioTrack track, Handler handler, ReleaseListener listener) {
        synchronized (lock) {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "ExoPlayer:AudioTrackReleaseThread"));
            }
            pendingCount++;
            executor.execute(new app.subtitle.SubtitleTask(track, handler, listener, 11));
        }
    }
}
