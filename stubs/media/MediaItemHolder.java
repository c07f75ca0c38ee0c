// Stands in for Media3's VideoSize: a video's width and height in pixels and its pixel aspect ratio.
package media;

public final class MediaItemHolder {
    public final int width;
    public final int height;
    public final float pixelWidthHeightRatio;

    public MediaItemHolder(int width, int height, float pixelWidthHeightRatio) {
        this.width = width;
        this.height = height;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }
}
