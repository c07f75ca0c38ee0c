// Stands in for the player-side owner of a video-size listener, whose change notice the player's task delivers.
package app.task;

import player.VideoSizeEvent;

public final class PlayerHost {
    public final VideoSizeEvent.Listener listener;

    public PlayerHost(VideoSizeEvent.Listener listener) {
        this.listener = listener;
    }
}
