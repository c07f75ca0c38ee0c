// Stands in for Play-services measurement's stats recorder (not rebuilt).
package stats;

public final class StatsRecorder {
}
