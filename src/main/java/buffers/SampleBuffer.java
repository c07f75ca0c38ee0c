package buffers;

/** A growable float array: samples holds the values and count how many of them are used. */
public final class SampleBuffer {
    public float[] samples;
    public int count;

    /** Starts empty; the caller sets samples before the first point is added. */
    public SampleBuffer(char marker, int defaults) {
    }
}
