package app.audio;

/** The RMS waveform of a file: one point per 1/pointsPerSecond s, and the file's duration. */
public final class WaveformData {
    public final float[] samples;
    public final int pointsPerSecond;
    public final long durationMs;

    public WaveformData(float[] samples, int pointsPerSecond, long durationMs) {
        this.samples = samples;
        this.pointsPerSecond = pointsPerSecond;
        this.durationMs = durationMs;
    }
}
