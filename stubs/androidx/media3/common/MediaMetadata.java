// Stands in for Media3's MediaMetadata.Builder, artwork part: a front cover (picture type 3) wins over other pictures.
package androidx.media3.common;

public final class MediaMetadata {
    public static final int PICTURE_TYPE_FRONT_COVER = 3;

    public static final class Builder {
        public byte[] artworkData;
        public int artworkDataType;

        public Builder maybeSetArtworkData(byte[] data, int pictureType) {
            if (artworkData == null || pictureType == PICTURE_TYPE_FRONT_COVER || artworkDataType != PICTURE_TYPE_FRONT_COVER) {
                artworkData = data.clone();
                artworkDataType = pictureType;
            }
            return this;
        }
    }
}
