package app.audio;

import io.flutter.plugin.common.MethodChannel;
import kotlin.jvm.functions.Function1;

/** Replies that no waveform could be made (kind 0): the reply is null. */
public final class WaveformFailure implements Function1<Object, Object> {
    private final MethodChannel.Result result;

    public WaveformFailure(int kind, MethodChannel.Result result) {
        this.result = result;
    }

    @Override
    public Object invoke(Object unused) {
        result.success(null);
        return null;
    }
}
