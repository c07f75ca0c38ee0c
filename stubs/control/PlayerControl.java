// Stands in for Media3's Player under the name the second copy of the player uses.
package control;

import playback.PlaybackDriver;

public interface PlayerControl extends PlaybackDriver {
}
