// Stands in for the Flutter embedding's EventChannel: Dart's "listen" and "cancel" reach the
// stream handler; each event goes to Dart as a call on the channel named after its envelope.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public final class EventChannel extends MethodChannel {
    public EventChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        super(messenger, name);
    }

    public void setStreamHandler(StreamHandler handler) {
        setMethodCallHandler(handler == null ? null : (call, result) -> {
            if ("listen".equals(call.method)) {
                handler.onListen(call.arguments, new EventSink() {
                    @Override
                    public void success(Object event) {
                        invokeMethod("success", event, null);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        Map<String, Object> error = new HashMap<>();
                        error.put("code", errorCode);
                        error.put("message", errorMessage);
                        error.put("details", errorDetails);
                        invokeMethod("error", error, null);
                    }

                    @Override
                    public void endOfStream() {
                        invokeMethod("endOfStream", null, null);
                    }
                });
                result.success(null);
            } else if ("cancel".equals(call.method)) {
                handler.onCancel(call.arguments);
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }

    /** Hands the sink to the app when Dart listens, and takes it back when Dart cancels. */
    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    /** Sends events to Dart. */
    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
