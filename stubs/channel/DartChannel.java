package channel;

import A5.l_2;
import messaging.ChannelMessenger;

/** Stand-in for the Flutter embedding's MethodChannel under another name; send calls Dart. */
public class DartChannel extends CallChannel {
    public DartChannel(ChannelMessenger messenger, String name) {
        super(messenger, name);
    }

    public final void send(String method, Object arguments, l_2 callback) {
        o(method, arguments, callback);
    }
}
