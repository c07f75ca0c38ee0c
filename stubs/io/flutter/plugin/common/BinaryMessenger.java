package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter embedding's BinaryMessenger, carrying method calls: the handler that
 * answers Dart's calls on a channel, and the app's calls to Dart.
 */
public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result callback);

    /** The thread a channel's handler runs on. */
    interface TaskQueue {
    }
}
