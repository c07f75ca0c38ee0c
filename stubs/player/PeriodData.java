// Stands in for Media3's Timeline.Period under the name the second copy of the player uses.
package player;

import playback.PeriodInfo;

public final class PeriodData extends PeriodInfo {
}
