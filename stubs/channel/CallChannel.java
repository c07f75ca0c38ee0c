package channel;

import A5.l_2;
import messaging.ChannelMessenger;

/** Stand-in for the Flutter embedding's MethodChannel under another name; invoke and invokeMethod call Dart. */
public class CallChannel extends A5.p {
    public CallChannel(ChannelMessenger messenger, String name) {
        super(messenger, name);
    }

    public final void invoke(String method, Object arguments, l_2 callback) {
        o(method, arguments, callback);
    }

    public final void invokeMethod(String method, Object arguments, l_2 callback) {
        o(method, arguments, callback);
    }
}
