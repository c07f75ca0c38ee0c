// Stands in for Media3's VideoSize: a video's width and height in pixels.
package media;

public final class MediaItemHolder {
    public final int width;
    public final int height;

    public MediaItemHolder(int width, int height, float pixelWidthHeightRatio) {
        this.width = width;
        this.height = height;
    }
}
