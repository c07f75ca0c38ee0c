package effects;

import android.util.Log;
import java.util.Map;

/**
 * For listening while lying on one side, with one ear in the pillow: each ear also gets the other
 * channel, delayed by about the time sound takes around the head and lowered by the crossfeed, so
 * neither channel is lost and the stereo image keeps its direction cues.
 * Parameters: "crossfeed" (0..1, share of the other channel) and "delayMs" (0..MAX_DELAY_MS).
 */
public final class SideSleepingProcessor {
    private static final String TAG = "SideSleepingProcessor";
    public static final float DEFAULT_CROSSFEED = 0.3f;
    public static final float DEFAULT_DELAY_MS = 0.3f;
    public static final float MAX_DELAY_MS = 2f;

    public final int sampleRate;
    public final DelayLines delayLines;
    private volatile float crossfeed = DEFAULT_CROSSFEED;

    public SideSleepingProcessor(int sampleRate) {
        this.sampleRate = sampleRate;
        delayLines = new DelayLines(2, Math.round(sampleRate * MAX_DELAY_MS / 1000f) + 1);
        setDelayMs(DEFAULT_DELAY_MS);
    }

    public void updateParams(Map<Object, Float> params) {
        Float crossfeedValue = params.get("crossfeed");
        if (crossfeedValue != null) {
            crossfeed = Math.max(0f, Math.min(1f, crossfeedValue));
        }
        Float delayValue = params.get("delayMs");
        if (delayValue != null) {
            setDelayMs(delayValue);
        }
        Log.d(TAG, "参数已更新: crossfeed=" + crossfeed + ", delay=" + delayLines.delay + " 帧");
    }

    private void setDelayMs(float delayMs) {
        float clamped = Math.max(0f, Math.min(MAX_DELAY_MS, delayMs));
        delayLines.delay = Math.round(sampleRate * clamped / 1000f);
    }

    /** Processes frames of interleaved stereo in place; stride is the number of floats per frame. */
    public void process(float[] samples, int frames, int stride) {
        float feed = crossfeed;
        // The sum is scaled down by 1 + feed so that a full-scale input cannot clip.
        float scale = 1f / (1f + feed);
        for (int i = 0; i < frames; i++) {
            int index = i * stride;
            float left = samples[index];
            float right = samples[index + 1];
            delayLines.write(0, left);
            delayLines.write(1, right);
            samples[index] = (left + feed * delayLines.read(1)) * scale;
            samples[index + 1] = (right + feed * delayLines.read(0)) * scale;
            delayLines.advance();
        }
    }
}
