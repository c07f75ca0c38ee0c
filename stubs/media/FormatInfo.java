// Stands in for Media3's Format: a track's MIME type and, for video, its size.
package media;

public final class FormatInfo {
    public final String sampleMimeType;
    public final int width;
    public final int height;

    public FormatInfo(String sampleMimeType, int width, int height) {
        this.sampleMimeType = sampleMimeType;
        this.width = width;
        this.height = height;
    }
}
