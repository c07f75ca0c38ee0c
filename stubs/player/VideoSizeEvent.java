// Stands in for Media3's listener event of a new video size (event 25): each listener is told the size.
package player;

import e0.j_2;

import media.MediaItemHolder;

public final class VideoSizeEvent implements j_2 {
    private final MediaItemHolder size;

    public VideoSizeEvent(MediaItemHolder size) {
        this.size = size;
    }

    @Override
    public void a(Object listener) {
        ((Listener) listener).onChanged(size);
    }

    public interface Listener {
        void onChanged(MediaItemHolder size);
    }
}
