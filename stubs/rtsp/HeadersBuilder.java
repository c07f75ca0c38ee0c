// Stands in for Media3's RtspHeaders.Builder.
package rtsp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class HeadersBuilder {
    final LinkedHashMap<String, List<String>> values = new LinkedHashMap<>();

    public HeadersBuilder(int unused) {
    }

    /** The headers every request carries: CSeq, User-Agent, and Session once there is one. */
    public HeadersBuilder(int cseq, int unused, String userAgent, String sessionId) {
        add("CSeq", String.valueOf(cseq));
        add("User-Agent", userAgent);
        if (sessionId != null) {
            add("Session", sessionId);
        }
    }

    public HeadersBuilder add(String name, String value) {
        values.computeIfAbsent(Headers.normalize(name.trim()), key -> new ArrayList<>()).add(value.trim());
        return this;
    }

    /** Adds "name: value" lines; a line without a colon is not a header and is left out. */
    public HeadersBuilder addAll(List lines) {
        for (Object line : lines) {
            String text = (String) line;
            int colon = text.indexOf(':');
            if (colon > 0) {
                add(text.substring(0, colon), text.substring(colon + 1));
            }
        }
        return this;
    }
}
