package B5;

import A5.l_2;
import io.flutter.plugin.common.MethodCall;
import org.json.JSONException;

/** Stand-in for the Flutter embedding's MethodChannel.MethodCallHandler under its shortened name. */
public interface n_2 {
    void n(MethodCall call, l_2 result) throws JSONException;
}
