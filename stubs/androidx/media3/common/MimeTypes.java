// Stands in for Media3's MimeTypes.normalizeMimeType: MIME types compare in lower case.
package androidx.media3.common;

import java.util.Locale;

public final class MimeTypes {
    public static String normalizeMimeType(String mimeType) {
        return mimeType == null ? null : mimeType.trim().toLowerCase(Locale.ROOT);
    }
}
