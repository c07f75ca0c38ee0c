package io.flutter.plugin.common;

import org.json.JSONException;

/**
 * Stand-in for the Flutter embedding's MethodChannel: a named channel on the engine's messenger;
 * invokeMethod is a call to Dart.
 */
public class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec, BinaryMessenger.TaskQueue taskQueue) {
        this(messenger, name);
    }

    public final void invokeMethod(String method, Object arguments, Result callback) {
        messenger.invokeMethod(name, method, arguments, callback);
    }

    public final void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    /** The answer to one method call. */
    public interface Result {
        void success(Object result);

        void notImplemented();

        void error(String errorCode, String errorMessage, Object errorDetails);
    }

    /** Answers the method calls that arrive on a channel. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result) throws JSONException;
    }
}
