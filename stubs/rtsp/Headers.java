// Stands in for Media3's RtspHeaders: header values by name, names kept in their standard spelling.
package rtsp;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;

import java.util.List;
import java.util.Map;

public final class Headers {
    private static final String[] NAMES = {
        "Accept", "Allow", "Authorization", "Bandwidth", "Blocksize", "Cache-Control", "Connection", "Content-Base",
        "Content-Encoding", "Content-Language", "Content-Length", "Content-Location", "Content-Type", "CSeq", "Date",
        "Expires", "Location", "Proxy-Authenticate", "Proxy-Require", "Public", "Range", "RTP-Info", "RTCP-Interval",
        "Scale", "Session", "Speed", "Supported", "Timestamp", "Transport", "User-Agent", "Via", "WWW-Authenticate"
    };

    public final ImmutableListMultimap<String, String> map;

    public Headers(HeadersBuilder builder) {
        ImmutableListMultimap.Builder<String, String> values = ImmutableListMultimap.builder();
        for (Map.Entry<String, List<String>> entry : builder.values.entrySet()) {
            values.putAll(entry.getKey(), entry.getValue());
        }
        map = values.build();
    }

    /** The first value of the header, or null when it is missing. */
    public String get(String name) {
        ImmutableList values = map.get(normalize(name));
        return values.isEmpty() ? null : (String) values.get(0);
    }

    /** A standard header name in its standard spelling, whatever its case; other names as they are. */
    public static String normalize(String name) {
        for (String standard : NAMES) {
            if (standard.equalsIgnoreCase(name)) {
                return standard;
            }
        }
        return name;
    }
}
