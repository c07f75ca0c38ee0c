/*
 * Holds reader state and reads fixed-width big-endian unsigned integers from an ExtractorInput
 * through an 8-byte scratch buffer. Both constructor branches build the same state: an 8-byte
 * scratch array, an empty deque and a new VarintReader, so the variant argument changes nothing.
 */
package app.matroska;

import androidx.media3.extractor.ExtractorInput;

import java.util.ArrayDeque;

/**
 * Matroska 字节流读取器。
 */
@SuppressWarnings({"FieldCanBeLocal", "unused", "unchecked", "rawtypes"})
public final class ByteStreamReader {
    public final VarintReader varintReader;
    public final byte[] scratch;
    public int state;
    public int chunkLength;
    public Object payload;
    public long position;
    public final ArrayDeque pending;

    // Every variant uses VarintReader.
    public ByteStreamReader(int variant) {
        switch (variant) {
            case 1:
                scratch = new byte[8];
                pending = new ArrayDeque();
                varintReader = new VarintReader();
                return;
            default:
                scratch = new byte[8];
                pending = new ArrayDeque();
                varintReader = new VarintReader();
                return;
        }
    }

    // Reads numBytes bytes and folds them in most-significant byte first. numBytes must be at most
    // 8 because scratch holds 8 bytes. Example: bytes 0x01 0x02 give (1 << 8) | 2 = 258.
    public long readBigEndian(ExtractorInput input, int numBytes) {
        input.readFully(this.scratch, 0, numBytes);

        long value = 0L;
        for (int i = 0; i < numBytes; ++i) {
            // Masking with 255 stops sign extension, so a byte 0xFF adds 255 rather than -1.
            long nextByte = scratch[i] & 255L;
            value = (value << 8) | nextByte;
        }

        return value;
    }
}
