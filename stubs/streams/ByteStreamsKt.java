// Stands in for Kotlin's ByteStreamsKt (InputStream.copyTo) under the name the code uses; hands on to kotlin-stdlib.
package streams;

import java.io.InputStream;
import java.io.OutputStream;

public final class ByteStreamsKt {
    private ByteStreamsKt() {}

    public static long copyTo(InputStream in, OutputStream out, int bufferSize) {
        return kotlin.io.ByteStreamsKt.copyTo(in, out, bufferSize);
    }
}
