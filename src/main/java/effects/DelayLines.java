package effects;

import java.util.Arrays;

/** One circular delay buffer per channel, all moving on together a frame at a time. */
public final class DelayLines {
    private final float[][] lines;
    private int writeIndex;
    /** The delay in frames, below the capacity. */
    public volatile int delay;

    public DelayLines(int channels, int capacity) {
        lines = new float[channels][capacity];
    }

    /** Stores a sample of the current frame; read it back delay frames later. */
    public void write(int channel, float sample) {
        lines[channel][writeIndex] = sample;
    }

    /** The channel's sample from delay frames before the current one. */
    public float read(int channel) {
        int length = lines[channel].length;
        return lines[channel][(writeIndex - delay + length) % length];
    }

    public void advance() {
        writeIndex = (writeIndex + 1) % lines[0].length;
    }

    public void clear() {
        for (float[] line : lines) {
            Arrays.fill(line, 0f);
        }
        writeIndex = 0;
    }
}
