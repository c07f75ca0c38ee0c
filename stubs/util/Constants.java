// Stands in for Media3's ExoPlayerImpl log tag.
package util;

public final class Constants {
    public static final String TAG = "ExoPlayerImpl";

    private Constants() {
    }
}
