/*
 * Holds one embedded picture read from binary metadata and hands it to a Media3 MediaMetadata
 * builder as artwork. read consumes fields in a fixed order: picture type, a length-prefixed ASCII
 * MIME type, a length-prefixed UTF-8 description, width, height, colour depth, colour count, then
 * length-prefixed image bytes. equals and hashCode cover every field, comparing the image by
 * content, and both call methods on mimeType and description, so those must be non-null.
 */
package metadata;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.MimeTypes;

import androidx.media3.common.util.ParsableByteArray;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class PictureFrame implements Metadata.Entry {
    public final int colorCount;
    public final int colorDepth;
    public final int height;
    public final int pictureType;
    public final int width;
    public final String description;
    public final String mimeType;
    public final byte[] data;

    public PictureFrame(int pictureType, String mimeType, String description, int width, int height, int colorDepth, int colorCount, byte[] data) {
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.colorDepth = colorDepth;
        this.colorCount = colorCount;
        this.data = data;
    }

    public static PictureFrame read(ParsableByteArray reader) {
        int pictureType = reader.readInt();
        String mimeType = MimeTypes.normalizeMimeType(reader.readString(reader.readInt(), StandardCharsets.US_ASCII));
        String description = reader.readString(reader.readInt(), StandardCharsets.UTF_8);
        int width = reader.readInt();
        int height = reader.readInt();
        int colorDepth = reader.readInt();
        int colorCount = reader.readInt();
        // readInt is signed, so a stored length of 2^31 or more arrives here as a negative number.
        int dataLength = reader.readInt();
        byte[] data = readData(reader, dataLength);
        return new PictureFrame(pictureType, mimeType, description, width, height, colorDepth, colorCount, data);
    }

    // Reads the picture bytes in chunks so the buffer only grows as far as the input actually provides data.
    private static byte[] readData(ParsableByteArray reader, int length) {
        // A negative length fails here, before any array is allocated.
        if (length < 0) {
            throw new IllegalArgumentException("Invalid picture data length: " + length);
        }
        final int chunkSize = 65536;
        // The first allocation is capped at 64 KiB; a length of 0 gives an empty array, and the
        // loop is skipped.
        byte[] data = new byte[Math.min(length, chunkSize)];
        int read = 0;
        while (read < length) {
            int count = Math.min(length - read, chunkSize);
            if (read + count > data.length) {
                // Growth doubles the array but stops at length. For 200,000 bytes, the array goes
                // from 65,536 to 131,072 to 200,000 while reads advance 65,536 at a time, with
                // 3,392 bytes left for the last read.
                data = Arrays.copyOf(data, (int) Math.min(length, Math.max((long) read + count, 2L * data.length)));
            }
            reader.readBytes(data, read, count);
            read += count;
        }
        return data;
    }

    @Override
    public final void populateMediaMetadata(MediaMetadata.Builder builder) {
        // The builder uses pictureType to decide whether this picture replaces artwork that is
        // already set.
        builder.maybeSetArtworkData(this.data, this.pictureType);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so a subclass instance never compares equal.
        if (obj == null || PictureFrame.class != obj.getClass()) {
            return false;
        }
        PictureFrame other = (PictureFrame) obj;
        return this.pictureType == other.pictureType && this.mimeType.equals(other.mimeType) && this.description.equals(other.description) && this.width == other.width && this.height == other.height && this.colorDepth == other.colorDepth && this.colorCount == other.colorCount && Arrays.equals(this.data, other.data);
    }

    public final int hashCode() {
        // Field hashes are combined with factor 31 and the data's content hash is added, so frames
        // that are equal under equals also hash equally.
        return Arrays.hashCode(this.data) + ((((((((((((527 + this.pictureType) * 31 + this.mimeType.hashCode()) * 31 + this.description.hashCode()) * 31) + this.width) * 31) + this.height) * 31) + this.colorDepth) * 31) + this.colorCount) * 31);
    }

    @Override
    public final String toString() {
        // The text shows only the MIME type and description, not the dimensions or the bytes.
        return "Picture: mimeType=" + this.mimeType + ", description=" + this.description;
    }
}
