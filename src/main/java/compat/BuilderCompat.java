/*
 * Asks an AudioTrack builder for the low-latency performance mode through one static call, with no
 * instances.
 */
package compat;

import android.media.AudioTrack;

/** AudioTrack.Builder calls of API 26. */
public final class BuilderCompat {
    private BuilderCompat() {
    }

    public static void enableLowLatency(AudioTrack.Builder builder) {
        builder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY);
    }
}
