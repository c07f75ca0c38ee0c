// Stands in for Media3's Util: the SDK level, the µs/ms conversions that keep the unset and end-of-source markers, and
// the xs:dateTime parser that gives the time as milliseconds since the epoch.
package androidx.media3.common.util;

import android.os.Build;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private static final long TIME_UNSET = -9223372036854775807L;

    private Util() {
    }

    public static long usToMs(long timeUs) {
        return timeUs == TIME_UNSET || timeUs == Long.MIN_VALUE ? timeUs : timeUs / 1000;
    }

    public static long msToUs(long timeMs) {
        return timeMs == TIME_UNSET || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }

    /** A time without a zone is read as UTC. */
    public static Object parseXsDateTime(String value) throws IOException {
        if (value == null) {
            throw new IOException("Missing xs:dateTime");
        }
        String text = value.trim().replace(' ', 'T');
        try {
            return OffsetDateTime.parse(text.endsWith("z") ? text.substring(0, text.length() - 1) + "Z" : text).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            try {
                return LocalDateTime.parse(text).toInstant(ZoneOffset.UTC).toEpochMilli();
            } catch (DateTimeParseException e2) {
                throw new IOException("Invalid xs:dateTime: " + value, e2);
            }
        }
    }
}
