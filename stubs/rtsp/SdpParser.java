// Stands in for Media3's SessionDescriptionParser: reads an SDP (RFC 4566) body.
package rtsp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.media3.common.ParserException;

public final class SdpParser {
    private static final Pattern LINE = Pattern.compile("([a-z])=\\s?(.*)");
    private static final Pattern MEDIA = Pattern.compile("(\\S+) (\\d+)(?:/\\d+)? (\\S+) (\\S+).*");

    private SdpParser() {
    }

    /** The body must start with "v=0"; a line that is not "type=value" or has an unknown type is malformed. */
    public static SessionDescription parse(String body) throws ParserException {
        SessionDescription session = new SessionDescription();
        SessionDescription.Media media = null;
        boolean hasVersion = false;
        for (String line : body.split("\r?\n")) {
            if (line.isEmpty()) {
                continue;
            }
            Matcher matcher = LINE.matcher(line);
            if (!matcher.matches()) {
                throw ParserException.malformed("Malformed SDP line: " + line, null);
            }
            String value = matcher.group(2);
            switch (matcher.group(1)) {
                case "v":
                    if (hasVersion || !value.equals("0")) {
                        throw ParserException.malformed("Malformed SDP version: " + line, null);
                    }
                    hasVersion = true;
                    break;
                case "m": {
                    Matcher mediaMatcher = MEDIA.matcher(value);
                    if (!mediaMatcher.matches()) {
                        throw ParserException.malformed("Malformed SDP media line: " + line, null);
                    }
                    int payloadType;
                    try {
                        payloadType = Integer.parseInt(mediaMatcher.group(4));
                    } catch (NumberFormatException e) {
                        payloadType = -1;
                    }
                    media = new SessionDescription.Media(mediaMatcher.group(1), payloadType);
                    session.media.add(media);
                    break;
                }
                case "a": {
                    int colon = value.indexOf(':');
                    String name = colon < 0 ? value : value.substring(0, colon);
                    String attributeValue = colon < 0 ? "" : value.substring(colon + 1);
                    (media == null ? session.attributes : media.attributes).put(name, attributeValue);
                    break;
                }
                // These lines are read and dropped here, unlike Media3, which keeps the origin,
                // session name, session info, URI, e-mail, phone, connection, bandwidth, timing
                // and key in its session description.
                case "o":
                case "s":
                case "i":
                case "u":
                case "e":
                case "p":
                case "c":
                case "b":
                case "t":
                case "r":
                case "z":
                case "k":
                    break;
                default:
                    throw ParserException.malformed("Unknown SDP line: " + line, null);
            }
            if (!hasVersion) {
                throw ParserException.malformed("SDP does not start with its version", null);
            }
        }
        return session;
    }
}
