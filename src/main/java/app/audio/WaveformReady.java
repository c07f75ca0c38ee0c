/*
 * Sends a finished waveform back over a Flutter method channel as a single map reply when invoked
 * as a callback. The byte array and WaveformData come from the caller, and the argument given to
 * invoke is ignored.
 */
package app.audio;

import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.functions.Function1;

/** Replies the waveform: its points as little-endian float32 bytes, points per second and duration. */
public final class WaveformReady implements Function1<Object, Object> {
    private final MethodChannel.Result result;
    private final byte[] samples;
    private final WaveformData data;

    public WaveformReady(MethodChannel.Result result, byte[] samples, WaveformData data) {
        this.result = result;
        this.samples = samples;
        this.data = data;
    }

    @Override
    public Object invoke(Object unused) {
        // A new map per call, so invoking twice sends two separate but equal replies.
        Map<String, Object> reply = new HashMap<>();
        // The bytes go out unchanged; unpacking them into floats is left to the receiving side.
        reply.put("samples", samples);
        reply.put("pointsPerSecond", data.pointsPerSecond);
        reply.put("durationMs", data.durationMs);
        result.success(reply);
        return null;
    }
}
