package messaging;

import A5.l_2;

/**
 * Stand-in for the Flutter embedding's BinaryMessenger, carrying method calls: the handler that
 * answers Dart's calls on a channel, and the app's calls to Dart.
 */
public interface ChannelMessenger {
    void setMethodCallHandler(String channel, B5.n_2 handler);

    void invokeMethod(String channel, String method, Object arguments, l_2 callback);
}
