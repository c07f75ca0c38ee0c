// Stands in for the Flutter embedding's BasicMessageChannel (mode 1) and MethodChannel (mode 2)
// under one name: a named channel on the messenger with its codec.
package platform;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public final class EventChannel extends MethodChannel {
    public EventChannel(BinaryMessenger messenger, String name, Object codec, Object taskQueue, int mode) {
        super(messenger, name);
    }
}
