// Stands in for Media3's Metadata.Entry.
package androidx.media3.common;

public final class Metadata {
    public interface Entry {
        void populateMediaMetadata(MediaMetadata.Builder builder);
    }
}
