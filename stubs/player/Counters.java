// Stands in for Media3's DecoderCounters: the video decoder's counts, which are read under the object's monitor.
package player;

public final class Counters {
}
