package processing;

import effects.SideSleepingProcessor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The DSP chain: 16-bit interleaved input to float stereo, through each processor in order. */
public final class ProcessorChain {
    public final ArrayList<SideSleepingProcessor> processors = new ArrayList<>();
    /** Parameters waiting to be handed to the processors before the next block. */
    public final AtomicReference<Map<Object, Float>> pendingParams = new AtomicReference<>(Collections.emptyMap());

    /**
     * Converts count interleaved samples of inChannels channels (at most maxFrames frames) into out
     * as interleaved float stereo with outChannels floats a frame, and runs the processors on it.
     * Mono input goes to both sides; channels past the second are left out.
     */
    public void processInterleavedPCM(short[] input, int count, int inChannels, int sampleRate, int maxFrames,
            float[] out, int outChannels) {
        int frames = Math.min(count / inChannels, maxFrames);
        for (int i = 0; i < frames; i++) {
            float left = input[i * inChannels] / 32768f;
            out[i * outChannels] = left;
            out[i * outChannels + 1] = inChannels > 1 ? input[i * inChannels + 1] / 32768f : left;
        }
        Map<Object, Float> params = pendingParams.getAndSet(Collections.emptyMap());
        for (SideSleepingProcessor processor : processors) {
            if (params != null && !params.isEmpty()) {
                processor.updateParams(params);
            }
            processor.process(out, frames, outChannels);
        }
    }
}
