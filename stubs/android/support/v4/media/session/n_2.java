package android.support.v4.media.session;

import java.util.Map;
import org.json.JSONObject;

/**
 * Stand-in for the Flutter embedding's MethodCall under its shortened name: C is the method name,
 * D the arguments, a(key) one argument of a map or JSON object.
 */
public class n_2 {
    public final Object C;
    public final Object D;

    public n_2(Object method, Object arguments) {
        this.C = method;
        this.D = arguments;
    }

    public final Object a(String key) {
        if (D == null) {
            return null;
        }
        if (D instanceof Map) {
            return ((Map<?, ?>) D).get(key);
        }
        if (D instanceof JSONObject) {
            return ((JSONObject) D).opt(key);
        }
        throw new ClassCastException();
    }
}
