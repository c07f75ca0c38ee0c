// Stands in for Media3's listener event of a new video size (event 25): each listener is told the size.
package player;

import androidx.media3.common.util.ListenerSet;

import androidx.media3.common.VideoSize;

public final class VideoSizeEvent implements ListenerSet.Event {
    private final VideoSize size;

    public VideoSizeEvent(VideoSize size) {
        this.size = size;
    }

    @Override
    public void invoke(Object listener) {
        ((Listener) listener).onChanged(size);
    }

    public interface Listener {
        void onChanged(VideoSize size);
    }
}
