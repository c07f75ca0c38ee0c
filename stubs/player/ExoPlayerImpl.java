// Stands in for Media3's ExoPlayerImpl under the name the second copy of the player uses; one player with engine.PlaybackEngine.
package player;

import control.PlayerControl;

import engine.PlaybackEngine;

public class ExoPlayerImpl extends PlaybackEngine implements PlayerControl {
}
