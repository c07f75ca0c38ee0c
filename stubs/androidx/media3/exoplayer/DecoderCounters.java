// Stands in for Media3's DecoderCounters: the video decoder's counts, which are read under the object's monitor.
package androidx.media3.exoplayer;

public final class DecoderCounters {
}
