// Stands in for Media3's RtspMessageUtil: RTSP message lines, method names, URI credentials and authentication headers.
package rtsp;

import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.media3.common.ParserException;

public final class RtspUtil {
    public static final Pattern STATUS_LINE = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    public static final Pattern REQUEST_LINE = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");
    /** A session id, and the timeout in seconds when the server gives one. */
    public static final Pattern SESSION_HEADER = Pattern.compile("([\\w$\\-_.+]+)(?:;\\s?timeout=(\\d+))?");
    public static final String LINE_SEPARATOR = "\r\n";

    /** Method codes are the indexes in this table; 0 has no method. */
    private static final String[] METHODS = {
        "", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY", "PLAY_NOTIFY", "RECORD", "REDIRECT",
        "SETUP", "SET_PARAMETER", "TEARDOWN"
    };
    private static final Pattern AUTH_PARAM = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))");

    private RtspUtil() {
    }

    public static int parseMethod(String name) {
        for (int i = 1; i < METHODS.length; i++) {
            if (METHODS[i].equals(name)) {
                return i;
            }
        }
        throw new IllegalArgumentException(name);
    }

    public static String methodName(int method) {
        if (method < 1 || method >= METHODS.length) {
            throw new IllegalArgumentException();
        }
        return METHODS[method];
    }

    /** The methods named in a Public header; names that are not RTSP methods are left out. */
    public static Collection<Integer> parsePublicMethods(String header) {
        List<Integer> methods = new ArrayList<>();
        if (header == null) {
            return methods;
        }
        for (String name : header.split(",")) {
            String trimmed = name.trim();
            for (int i = 1; i < METHODS.length; i++) {
                if (METHODS[i].equals(trimmed)) {
                    methods.add(i);
                }
            }
        }
        return methods;
    }

    /** The URI without its user information. */
    public static Uri stripCredentials(Uri uri) {
        String authority = uri.getEncodedAuthority();
        if (uri.getUserInfo() == null || authority == null) {
            return uri;
        }
        return uri.buildUpon().encodedAuthority(authority.substring(authority.lastIndexOf('@') + 1)).build();
    }

    /** The user name and password of the URI's user information, or null without both. */
    public static Credentials parseCredentials(Uri uri) {
        String userInfo = uri.getUserInfo();
        if (userInfo == null) {
            return null;
        }
        int colon = userInfo.indexOf(':');
        if (colon < 0) {
            return null;
        }
        return new Credentials(userInfo.substring(0, colon), userInfo.substring(colon + 1));
    }

    /** Reads a WWW-Authenticate header: the Basic or Digest scheme with its realm, nonce and opaque values. */
    public static AuthInfo parseAuthHeader(String header) throws ParserException {
        String trimmed = header.trim();
        int space = trimmed.indexOf(' ');
        String schemeName = space < 0 ? trimmed : trimmed.substring(0, space);
        Map<String, String> params = new HashMap<>();
        Matcher matcher = AUTH_PARAM.matcher(space < 0 ? "" : trimmed.substring(space + 1));
        while (matcher.find()) {
            params.put(matcher.group(1).toLowerCase(Locale.ROOT),
                    matcher.group(2) != null ? matcher.group(2) : matcher.group(3));
        }
        String realm = params.get("realm");
        if (schemeName.equalsIgnoreCase("Basic")) {
            if (realm == null) {
                throw ParserException.malformed("Invalid WWW-Authenticate header " + header, null);
            }
            return new AuthInfo(AuthInfo.BASIC, realm, "", "");
        }
        if (schemeName.equalsIgnoreCase("Digest") && realm != null && params.get("nonce") != null) {
            String opaque = params.get("opaque");
            return new AuthInfo(AuthInfo.DIGEST, realm, params.get("nonce"), opaque == null ? "" : opaque);
        }
        throw ParserException.malformed("Invalid WWW-Authenticate header " + header, null);
    }

    /**
     * Resolves a track or RTP-Info URL against the session URI: an absolute URL stays, a path from the root
     * keeps the session's scheme and authority, and any other reference goes below the session URI.
     */
    public static Uri resolve(Uri base, String reference) {
        Uri uri = Uri.parse(reference);
        if (uri.isAbsolute()) {
            return uri;
        }
        if (reference.startsWith("/")) {
            return base.buildUpon().encodedPath(reference).encodedQuery(null).build();
        }
        String baseText = base.toString();
        return Uri.parse(baseText.endsWith("/") ? baseText + reference : baseText + "/" + reference);
    }

    public static final class Credentials {
        public final String username;
        public final String password;

        public Credentials(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    public static final class AuthInfo {
        public static final int BASIC = 1;
        public static final int DIGEST = 2;

        public final int scheme;
        public final String realm;
        public final String nonce;
        public final String opaque;

        public AuthInfo(int scheme, String realm, String nonce, String opaque) {
            this.scheme = scheme;
            this.realm = realm;
            this.nonce = nonce;
            this.opaque = opaque;
        }

        /** The Authorization header value for a request of the method to the URI (RFC 2617). */
        public String authorization(Credentials credentials, Uri uri, int method) {
            if (scheme == BASIC) {
                byte[] userPass = (credentials.username + ":" + credentials.password).getBytes(StandardCharsets.UTF_8);
                return "Basic " + Base64.encodeToString(userPass, Base64.NO_WRAP);
            }
            String ha1 = md5(credentials.username + ":" + realm + ":" + credentials.password);
            String ha2 = md5(methodName(method) + ":" + uri);
            String response = md5(ha1 + ":" + nonce + ":" + ha2);
            String header = "Digest username=\"" + credentials.username + "\", realm=\"" + realm + "\", nonce=\"" + nonce
                    + "\", uri=\"" + uri + "\", response=\"" + response + "\"";
            return opaque.isEmpty() ? header : header + ", opaque=\"" + opaque + "\"";
        }

        private static String md5(String text) {
            try {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                    hex.append(String.format(Locale.US, "%02x", b));
                }
                return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
