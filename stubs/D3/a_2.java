// Stands in for Media3's Assertions under its shortened name: A is checkState.
package D3;

import kotlin.io.ByteStreamsKt;

import java.io.OutputStream;

import java.io.InputStream;

import common.Checks;

public final class a_2 extends Checks {
    public static void A(boolean expression) {
        checkState(expression);
    }

    /** InputStream.copyTo. */
    public static long C(InputStream in, OutputStream out, int bufferSize) {
        return ByteStreamsKt.copyTo(in, out, bufferSize);
    }
}
