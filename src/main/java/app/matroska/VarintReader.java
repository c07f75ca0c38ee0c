/*
 * Reads variable-length integers whose width, 1 to 8 bytes, is set by the highest set bit of the
 * first byte. readVarint reads the first byte and finds the width from VARINT_MASKS. It rejects
 * widths above maxLength, reads the remaining bytes into buffer and decodes them with
 * decodeVarint. state and length carry the first byte's result between those steps.
 */
package app.matroska;

import androidx.media3.extractor.ExtractorInput;

public final class VarintReader {
    public static final long[] VARINT_MASKS = {128, 64, 32, 16, 8, 4, 2, 1};
    public final byte[] buffer = new byte[8];
    public int state;
    public int length;

    public static long decodeVarint(int length, boolean removeMask, byte[] buffer) {
        long value = buffer[0] & 255L;
        // Clearing the marker bit leaves only value bits. Example: length 2 with bytes 0x40 0x01
        // gives 0, then (0 << 8) | 1 = 1.
        if (removeMask) value &= ~VARINT_MASKS[length - 1];

        for (int i = 1; i < length; ++i) {
            value = (value << 8) | (buffer[i] & 255L);
        }

        return value;
    }

    public final long readVarint(
            ExtractorInput input,
            boolean allowEndOfInput,
            boolean removeMask,
            int maxLength
    ) {
        if (this.state == 0) {
            if (!input.tryReadFully(this.buffer, 0, 1, allowEndOfInput)) {
                // -1 means the first byte could not be read because input ended and
                // allowEndOfInput let the read fail.
                return -1L;
            }

            int firstByte = buffer[0] & 255;
            length = -1;

            for (int i = 0; i < 8; i++) {
                if ((firstByte & VARINT_MASKS[i]) != 0) {
                    length = i + 1;
                    break;
                }
            }

            if (length == -1) {
                // A zero first byte has no marker bit in any of the 8 positions.
                throw new IllegalStateException("No valid varint length mask found");
            }

            state = 1;
        }

        // -2 means the width is above maxLength; the remaining bytes of that value are left
        // unread.
        if (length > maxLength) {
            state = 0;
            return -2L;
        }

        if (length != 1) {
            input.readFully(buffer, 1, length - 1);
        }

        state = 0;
        return decodeVarint(length, removeMask, buffer);
    }
}
