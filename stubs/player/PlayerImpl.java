// Stands in for Media3's ExoPlayerImpl as the video renderer's events reach it: its event handler, listeners, video
// size and format, and analytics collector. One player with player.ExoPlayerImpl and engine.PlaybackEngine.
package player;

import analytics.EventDispatcher;

import androidx.media3.common.util.ListenerSet;

import media.FormatInfo;
import media.MediaItemHolder;

public class PlayerImpl extends ExoPlayerImpl {
    public Object eventHandler;
    public MediaItemHolder currentItem;
    public ListenerSet listeners;
    public FormatInfo videoFormat;
    public EventDispatcher analytics;
}
