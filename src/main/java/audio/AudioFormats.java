package audio;

import android.media.MediaFormat;

/** Reads a track's sample rate and channel count from its MediaFormat. */
public final class AudioFormats {
    private AudioFormats() {
    }

    public static int sampleRateOf(MediaFormat format) {
        return format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
    }

    public static int channelCountOf(MediaFormat format) {
        return format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
    }
}
