// Stands in for the Flutter embedding's BasicMessageChannel (mode 1) and MethodChannel (mode 2)
// under one name: a named channel on the messenger with its codec.
package platform;

import messaging.ChannelMessenger;

public final class EventChannel extends A5.p {
    public EventChannel(ChannelMessenger messenger, String name, Object codec, Object taskQueue, int mode) {
        super(messenger, name);
    }
}
