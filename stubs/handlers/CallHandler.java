package handlers;

import A5.l_2;
import android.support.v4.media.session.n_2;
import channel.MethodResult;

/** Stand-in for the Flutter embedding's MethodChannel.MethodCallHandler under another name. */
public interface CallHandler extends B5.n_2 {
    void onMethodCall(n_2 call, MethodResult result);

    @Override
    default void n(n_2 call, l_2 result) {
        onMethodCall(call, (MethodResult) result);
    }
}
