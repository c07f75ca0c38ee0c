package buffers;

/** A growable float array: samples holds the float[] and count how many of its values are used. */
public final class SampleBuffer {
    public Object samples;
    public int count;

    /** Starts empty; the caller sets samples before the first point is added. */
    public SampleBuffer(char marker, int defaults) {
    }
}
