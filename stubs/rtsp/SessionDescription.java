// Stands in for Media3's SessionDescription: an SDP's session attributes and its media descriptions.
package rtsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SessionDescription {
    /** Session-level attributes ("a=name:value"); a flag attribute has the empty value. */
    public final Map<String, String> attributes = new HashMap<>();
    public final List<Media> media = new ArrayList<>();

    public static final class Media {
        public final String mediaType;
        /** The first format's RTP payload type, or -1 when it is not a number. */
        public final int payloadType;
        public final Map<String, String> attributes = new HashMap<>();

        Media(String mediaType, int payloadType) {
            this.mediaType = mediaType;
            this.payloadType = payloadType;
        }
    }
}
