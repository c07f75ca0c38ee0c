package androidx.media3.exoplayer.mediacodec;

/** Stand-in for Media3's MediaCodecInfo: the codec's exact name and whether it can run without a surface. */
public class MediaCodecInfo {
    public final String name;
    public final boolean detachedSurfaceSupported;

    public MediaCodecInfo(String name, boolean detachedSurfaceSupported) {
        this.name = name;
        this.detachedSurfaceSupported = detachedSurfaceSupported;
    }
}
