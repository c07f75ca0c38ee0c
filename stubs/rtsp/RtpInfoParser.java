// Stands in for Media3's RtspTrackTiming parser: the RTP-Info header of a PLAY response, one timing per track.
package rtsp;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import androidx.media3.common.ParserException;

public final class RtpInfoParser {
    private static final long TIME_UNSET = -9223372036854775807L;

    private RtpInfoParser() {
    }

    /** Each entry needs its url and at least one of seq and rtptime; any other attribute is malformed. */
    public static ImmutableList parse(Uri sessionUri, String header) throws ParserException {
        ImmutableList.Builder timings = ImmutableList.builderWithExpectedSize(2);
        for (String entry : header.split(",")) {
            Uri uri = null;
            int sequenceNumber = -1;
            long rtpTimestamp = TIME_UNSET;
            for (String attribute : entry.trim().split(";")) {
                int equals = attribute.indexOf('=');
                if (equals < 0) {
                    throw ParserException.malformed(attribute, null);
                }
                String name = attribute.substring(0, equals).trim();
                String value = attribute.substring(equals + 1).trim();
                try {
                    switch (name) {
                        case "url":
                            uri = RtspUtil.resolve(sessionUri, value);
                            break;
                        case "seq":
                            sequenceNumber = Integer.parseInt(value);
                            break;
                        case "rtptime":
                            rtpTimestamp = Long.parseLong(value);
                            break;
                        default:
                            throw ParserException.malformed(attribute, null);
                    }
                } catch (NumberFormatException e) {
                    throw ParserException.malformed(attribute, e);
                }
            }
            // Media3 also rejects an entry whose url resolves to a URI without a scheme. This stub
            // accepts such an entry.
            if (uri == null || (sequenceNumber == -1 && rtpTimestamp == TIME_UNSET)) {
                throw ParserException.malformed(entry, null);
            }
            timings.add(new Timing(uri, sequenceNumber, rtpTimestamp));
        }
        return timings.build();
    }

    public static final class Timing {
        public final Uri uri;
        /** -1 when the header gave none. */
        public final int sequenceNumber;
        /** -9223372036854775807 when the header gave none. */
        public final long rtpTimestamp;

        Timing(Uri uri, int sequenceNumber, long rtpTimestamp) {
            this.uri = uri;
            this.sequenceNumber = sequenceNumber;
            this.rtpTimestamp = rtpTimestamp;
        }
    }
}
