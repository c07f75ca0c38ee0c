// Stands in for Media3's ExoPlayerImpl: its event handler, listeners, video size and format, analytics collector,
// renderers and stream-volume state handler, and, as the audio focus manager reaches it, the application looper, the
// playback info and the volume multiplier; the timeline and the playing period.
package androidx.media3.exoplayer;

import android.os.Looper;

import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.BackgroundThreadStateHandler;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public class ExoPlayerImpl implements Player {
    public static final String TAG = "ExoPlayerImpl";

    public Timeline timeline = Timeline.EMPTY;
    public int periodIndex;

    public Object eventHandler;
    public VideoSize videoSize;
    public ListenerSet listeners;
    public Format videoFormat;
    public DefaultAnalyticsCollector analytics;
    public RendererHolder[] renderers;
    public BackgroundThreadStateHandler volumeState;
    public Looper applicationLooper;
    public PlaybackInfo playbackInfo = new PlaybackInfo(false, 0, 1);
    public float volumeMultiplier = 1f;

    public ExoPlayerImpl() {
    }

    public ExoPlayerImpl(DefaultAnalyticsCollector analytics, RendererHolder[] renderers) {
        this.analytics = analytics;
        this.renderers = renderers;
    }

    public ExoPlayerImpl(Looper applicationLooper) {
        this(new DefaultAnalyticsCollector(), new RendererHolder[0]);
        this.applicationLooper = applicationLooper;
    }

    @Override
    public Timeline getCurrentTimeline() {
        return timeline;
    }

    @Override
    public int getCurrentPeriodIndex() {
        return periodIndex;
    }

    public void verifyApplicationThread() {
        if (Looper.myLooper() != applicationLooper) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
    }

    /**
     * Command -1 stops playing, 0 waits for focus (playback suppressed for a transient loss), 1 plays; reason 1 is a
     * user request, 2 a loss of audio focus.
     */
    public void updatePlayWhenReady(int command, boolean playWhenReady, int reason) {
        playbackInfo = new PlaybackInfo(playWhenReady && command != -1, command == 0 ? 1 : 0, reason);
    }

    /** The player's own listener of its renderers, and the audio focus manager's player control. */
    public static class ComponentListener {
        public final ExoPlayerImpl player;

        public ComponentListener(ExoPlayerImpl player) {
            this.player = player;
        }

        public void setVolumeMultiplier(float multiplier) {
            player.volumeMultiplier = multiplier;
        }
    }
}
