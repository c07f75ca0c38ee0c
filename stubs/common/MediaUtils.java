// Stands in for Media3's xs:dateTime parser: returns the time as milliseconds since the epoch.
package common;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;

public final class MediaUtils {
    private MediaUtils() {
    }

    /** A time without a zone is read as UTC. */
    public static Object parseLine(String value) throws IOException {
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
