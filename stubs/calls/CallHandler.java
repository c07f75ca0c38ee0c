package calls;

import A5.l_2;
import io.flutter.plugin.common.MethodCall;
import results.CallResult;

/** Stand-in for the Flutter embedding's MethodChannel.MethodCallHandler under another name. */
public interface CallHandler extends B5.n_2 {
    void onMethodCall(MethodCall call, CallResult result);

    @Override
    default void n(MethodCall call, l_2 result) {
        onMethodCall(call, (CallResult) result);
    }
}
