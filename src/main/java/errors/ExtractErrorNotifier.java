package errors;

import io.flutter.plugin.common.MethodChannel;
import kotlin.jvm.functions.Function1;

/** Replies a waveform extraction that threw (kind 1) as the error WAVEFORM_ERROR with the exception's message. */
public final class ExtractErrorNotifier implements Function1<Object, Object> {
    private final MethodChannel.Result result;
    private final Exception exception;

    public ExtractErrorNotifier(MethodChannel.Result result, Exception exception, int kind) {
        this.result = result;
        this.exception = exception;
    }

    @Override
    public Object invoke(Object unused) {
        result.error("WAVEFORM_ERROR", exception.getMessage(), null);
        return null;
    }
}
