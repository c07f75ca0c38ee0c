// Stands in for Media3's DecoderCounters: a decoder's counts, updated under the object's monitor.
package player;

public final class Counters {
    public int renderedOutputBufferCount;
    public int droppedBufferCount;
}
