// Stands in for Media3's ProgressiveMediaPeriod: the extractor's seek map reaches it on the player's thread (the
// player's task, kind 13), which tells the source of the duration and finishes preparing.
package androidx.media3.exoplayer.source;

import android.os.Handler;

import extract.SeekIndex;

public final class ProgressiveMediaPeriod {
    public SeekIndex seekIndex;
    /** The stream's ICY headers, when it has them. */
    public Object metadata;
    public long durationUs = -9223372036854775807L;
    public boolean isLive;
    /** The stream's length in bytes, or -1 when unknown. */
    public long length = -1;
    public int dataType = 1;
    public boolean prepared;
    public final Listener listener;
    public Callback callback;
    private final Handler handler;

    public ProgressiveMediaPeriod(Listener listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    public void seekMap(SeekIndex seekIndex) {
        handler.post(new app.task.TaskRunnable(this, seekIndex, 13));
    }

    public void maybeFinishPrepare() {
        if (prepared || seekIndex == null) {
            return;
        }
        prepared = true;
        if (callback != null) {
            callback.onPrepared(this);
        }
    }

    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
    }

    public interface Callback {
        void onPrepared(ProgressiveMediaPeriod period);
    }
}
