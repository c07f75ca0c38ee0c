// Stands in for Media3's RtspSessionTiming: an npt range ("npt=now-", "npt=10.5-20", "npt=0:01:02.5-").
package rtsp;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.media3.common.ParserException;

public final class PlayRange {
    private static final long TIME_UNSET = -9223372036854775807L;
    private static final Pattern NPT = Pattern.compile("npt[:=]\\s*(now|[\\d.:]+)\\s*-\\s*([\\d.:]+)?\\s*");

    /** From the start, with no known end: a live session. */
    public static final PlayRange DEFAULT = new PlayRange(0, TIME_UNSET);

    public final long startMs;
    /** The end, or -9223372036854775807 when the range is open. */
    public final long stopMs;

    private PlayRange(long startMs, long stopMs) {
        this.startMs = startMs;
        this.stopMs = stopMs;
    }

    public static PlayRange parse(String text) throws ParserException {
        Matcher matcher = NPT.matcher(text.trim());
        if (!matcher.matches()) {
            throw ParserException.malformed(text, null);
        }
        try {
            long startMs = matcher.group(1).equals("now") ? 0 : toMs(matcher.group(1));
            long stopMs = matcher.group(2) == null ? TIME_UNSET : toMs(matcher.group(2));
            if (stopMs != TIME_UNSET && stopMs < startMs) {
                throw ParserException.malformed(text, null);
            }
            return new PlayRange(startMs, stopMs);
        } catch (NumberFormatException e) {
            throw ParserException.malformed(text, e);
        }
    }

    /** The range header that plays from an offset to the end. */
    public static String fromOffset(long offsetMs) {
        return String.format(Locale.US, "npt=%.3f-", offsetMs / 1000.0);
    }

    private static long toMs(String time) {
        double seconds = 0;
        for (String part : time.split(":", -1)) {
            seconds = seconds * 60 + Double.parseDouble(part);
        }
        return Math.round(seconds * 1000);
    }
}
