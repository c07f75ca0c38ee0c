// Stands in for Media3's ParserException: input that could not be parsed.
package androidx.media3.common;

import java.io.IOException;

public class ParserException extends IOException {
    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }

    public static ParserException malformed(String message, Throwable cause) {
        return new ParserException(message, cause);
    }
}
