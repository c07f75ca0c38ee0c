// Stands in for Media3's ExtractorInput (DefaultExtractorInput): sequential reads over the bytes of a media stream.
package androidx.media3.extractor;

import java.io.EOFException;
import java.io.UncheckedIOException;

public class ExtractorInput {
    private final byte[] data;
    private int position;

    public ExtractorInput(byte[] data) {
        this.data = data;
    }

    public void readFully(byte[] target, int offset, int length) {
        tryReadFully(target, offset, length, false);
    }

    /** Returns false when the input ends before the first byte and allowEndOfInput is set; a partial read throws. */
    public boolean tryReadFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        if (position + length > data.length) {
            if (allowEndOfInput && position == data.length) {
                return false;
            }
            throw new UncheckedIOException(new EOFException());
        }
        System.arraycopy(data, position, target, offset, length);
        position += length;
        return true;
    }
}
