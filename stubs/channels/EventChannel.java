package channels;

import A5.l_2;
import messaging.ChannelMessenger;

/** Stand-in for the Flutter embedding's MethodChannel under another name; invokeMethod calls Dart. */
public class EventChannel extends A5.p {
    public EventChannel(ChannelMessenger messenger, String name) {
        super(messenger, name);
    }

    public final void invokeMethod(String method, Object arguments, Object callback) {
        o(method, arguments, (l_2) callback);
    }
}
