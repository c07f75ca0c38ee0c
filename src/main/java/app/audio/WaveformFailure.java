package app.audio;

import functions.Callback;
import io.flutter.plugin.common.MethodChannel;

/** Replies that no waveform could be made (kind 0): the reply is null. */
public final class WaveformFailure implements Callback {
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
