// Stands in for the Flutter embedding's resize callback: answers Dart with the buffer's new size.
package platform;

import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;

public final class ResizeResultCallback {
    private final MethodChannel.Result result;

    public ResizeResultCallback(MethodChannel.Result result) {
        this.result = result;
    }

    public void run(double width, double height) {
        Map<String, Object> size = new HashMap<>();
        size.put("width", width);
        size.put("height", height);
        result.success(size);
    }
}
