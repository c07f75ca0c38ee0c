package A5;

import messaging.ChannelMessenger;

/**
 * Stand-in for the Flutter embedding's MethodChannel under its shortened name: a named channel on
 * the engine's messenger; o = invokeMethod (a call to Dart).
 */
public class p {
    public final ChannelMessenger messenger;
    public final String name;

    public p(ChannelMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public final void o(String method, Object arguments, l_2 callback) {
        messenger.invokeMethod(name, method, arguments, callback);
    }

    public final void setMethodCallHandler(B5.n_2 handler) {
        messenger.setMethodCallHandler(name, handler);
    }
}
