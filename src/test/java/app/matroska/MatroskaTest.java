/*
 * Tests the low-level Matroska readers on byte inputs built by hand. VarintReader reads EBML
 * variable-length integers, ByteStreamReader reads fixed-width big-endian values, and CueIndex
 * turns each track's cue points into seek points. An input is read in order, so later reads in one
 * test go on where the last one stopped.
 */
package app.matroska;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.SeekMap.SeekPoints;
import androidx.media3.extractor.SeekPoint;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatroskaTest {
    /**
     * Takes ints so that values above 0x7F need no casts; each one is narrowed to its low byte.
     */
    private static ExtractorInput input(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) data[i] = (byte) bytes[i];
        return new ExtractorInput(data);
    }

    @Test
    public void readsVarintsInSequence() {
        VarintReader reader = new VarintReader();
        ExtractorInput in = input(0x40, 0x02, 0x1A, 0x45, 0xDF, 0xA3);
        // 0x40 has its leading 1 in the second bit, so the varint is two bytes long. Removing that
        // length marker leaves 0x0002 = 2. The next call keeps the marker, so 0x1A, with its
        // leading 1 in the fourth bit, gives all four bytes back as read. With the first flag
        // true, the end of input then gives -1.
        assertEquals(2L, reader.readVarint(in, false, true, 8));
        assertEquals(0x1A45DFA3L, reader.readVarint(in, false, false, 4));
        assertEquals(-1L, reader.readVarint(in, true, true, 8));
    }

    @Test
    public void malformedVarints() {
        VarintReader reader = new VarintReader();
        // A zero first byte has no length marker, so IllegalStateException. 0x20 marks three
        // bytes, more than the maximum of 2, so -2. With the first flag false, running out of
        // bytes throws UncheckedIOException.
        assertThrows(IllegalStateException.class, () -> reader.readVarint(input(0x00, 0x01), false, true, 8));
        assertEquals(-2L, new VarintReader().readVarint(input(0x20, 0, 0), false, true, 2));
        assertThrows(UncheckedIOException.class, () -> new VarintReader().readVarint(input(0x40), false, true, 8));
        assertThrows(UncheckedIOException.class, () -> new VarintReader().readVarint(input(), false, true, 8));
    }

    @Test
    public void readsBigEndianIntegers() {
        ByteStreamReader reader = new ByteStreamReader(1);
        ExtractorInput in = input(0x01, 0x02, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF);
        // 0x01 0x02 is 1 * 256 + 2 = 258. Eight 0xFF bytes fill the whole long, which is -1.
        assertEquals(258L, reader.readBigEndian(in, 2));
        assertEquals(-1L, reader.readBigEndian(in, 8));
    }

    @Test
    public void cuesBecomeSeekPointsUpToTheDuration() {
        SparseArray<List<CuePoint>> cues = new SparseArray<>();
        cues.put(1, Arrays.asList(new CuePoint(0, 100, 0), new CuePoint(1000, 400, 0), new CuePoint(2000, 900, 0)));
        // The first size is the gap between positions 100 and 400. The cue at 2000 lies past the
        // 1500 duration and is dropped, and the last kept cue lasts to that duration: 1500 - 1000
        // = 500.
        CueIndex index = new CueIndex(cues, 1500, 1, 1000, 200);

        assertTrue(index.isSeekable());
        assertEquals(Arrays.asList(300, 800), Arrays.asList(index.cueTable.sizes[0], index.cueTable.sizes[1]));
        assertEquals(500L, index.cueTable.durationsUs[1]);
        // 500 lies between the cues at 0 and 1000. The first point is the earlier cue's position,
        // 100, and the second the later cue's time, 1000.
        SeekPoints between = index.getSeekPoints(500);
        assertEquals(100L, between.first.position);
        assertEquals(1000L, between.second.timeUs);
        // 1800 is past the last kept cue, so both points are that same cue, at position 400.
        SeekPoints last = index.getSeekPoints(1800);
        assertEquals(400L, last.first.position);
        assertSame(last.first, last.second);

        // Track 2 has no cues, so the index is not seekable and every seek falls back to
        // SeekPoint.START.
        CueIndex noCues = new CueIndex(cues, 1500, 2, 1000, 200);
        assertFalse(noCues.isSeekable());
        assertSame(SeekPoint.START, noCues.getSeekPoints(500).first);
    }
}
