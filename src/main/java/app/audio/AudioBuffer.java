package app.audio;

/** A block of stereo output, one array per channel, with the number of frames it holds. */
public final class AudioBuffer {
    public final float[][] channelData;
    /** Floats per frame in the interleaved block the channels are taken from. */
    public final int channelStride = 2;
    public int frameCount;

    public AudioBuffer(int frames) {
        channelData = new float[2][frames];
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }
}
