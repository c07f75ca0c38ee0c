/*
 * Tests PictureFrame.read on hand-built FLAC picture blocks and its hand-off of artwork to
 * MediaMetadata.Builder. block writes picture type, MIME length and text, description length and
 * UTF-8 text, width, height, depth, colour count, data length and data, each number a big-endian
 * int from DataOutputStream. The declared data length is passed apart from the bytes so tests can
 * make the two disagree.
 */
package metadata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import androidx.media3.common.MediaMetadata;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import androidx.media3.common.util.ParsableByteArray;

@RunWith(RobolectricTestRunner.class)
public class PictureFrameTest {
    private static ParsableByteArray block(int type, int declaredLength, byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(type);
        // 10 is the length of "image/JPEG".
        out.writeInt(10);
        out.write("image/JPEG".getBytes(StandardCharsets.US_ASCII));
        byte[] description = "封面".getBytes(StandardCharsets.UTF_8);
        out.writeInt(description.length);
        out.write(description);
        out.writeInt(640);
        out.writeInt(480);
        out.writeInt(24);
        out.writeInt(0);
        out.writeInt(declaredLength);
        out.write(data);
        return new ParsableByteArray(bytes.toByteArray());
    }

    @Test
    public void readsAFlacPictureAndSetsTheArtwork() throws IOException {
        // The only non-zero byte is the last, so a shortened or shifted copy fails the array
        // check.
        byte[] data = new byte[200000];
        data[199999] = 7;
        PictureFrame frame = PictureFrame.read(block(3, data.length, data));
        // The MIME type comes back in lower case.
        assertEquals("image/jpeg", frame.mimeType);
        assertEquals("封面", frame.description);
        assertEquals(480, frame.height);
        // Two reads of the same bytes are equal, so equality compares contents.
        assertEquals(frame, PictureFrame.read(block(3, data.length, data)));

        MediaMetadata.Builder builder = new MediaMetadata.Builder();
        frame.populateMediaMetadata(builder);
        // A type 0 picture added after the front cover must not replace it.
        PictureFrame.read(block(0, 1, new byte[] {1})).populateMediaMetadata(builder);
        assertArrayEquals(data, builder.artworkData);
        assertEquals(3, builder.artworkDataType);
    }

    @Test
    public void badDataLengths() throws IOException {
        assertThrows(IllegalArgumentException.class, () -> PictureFrame.read(block(3, -1, new byte[0])));
        // 100000 bytes declared but only 10 present.
        assertThrows(IndexOutOfBoundsException.class, () -> PictureFrame.read(block(3, 100000, new byte[10])));
        assertEquals(0, PictureFrame.read(block(3, 0, new byte[0])).data.length);
    }
}
