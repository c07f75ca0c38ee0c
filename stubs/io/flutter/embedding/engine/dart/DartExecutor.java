/*
 * Carries decoded Java values rather than encoded bytes, unlike the real DartExecutor, so no codec
 * runs between the app and Dart.
 */
package io.flutter.embedding.engine.dart;

import android.util.Log;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import org.json.JSONObject;

/**
 * Stand-in for the Flutter engine's Dart executor and messenger, with the Dart side played by its
 * caller: call() delivers a method call to the handler registered for its channel and returns the
 * reply; each call the app makes to Dart is recorded, and handed to a listener if one is set.
 */
public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final List<String> callsToDart = new ArrayList<>();
    private Consumer<String> listener;

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result callback) {
        String line = channel + " " + method + " " + Reply.json(arguments);
        Consumer<String> target;
        synchronized (callsToDart) {
            callsToDart.add(line);
            target = listener;
        }
        if (target != null) {
            target.accept(line);
        }
    }

    public Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (Exception e) {
            Log.e("DartExecutor", "Failed to handle method call", e);
            reply.error("error", e.getMessage(), Log.getStackTraceString(e));
        }
        return reply;
    }

    public List<String> callsToDart() {
        synchronized (callsToDart) {
            return new ArrayList<>(callsToDart);
        }
    }

    public void setListener(Consumer<String> listener) {
        synchronized (callsToDart) {
            this.listener = listener;
        }
    }

    /** The reply to one call from Dart. */
    public static final class Reply implements MethodChannel.Result {
        public volatile boolean done;
        public String kind;
        public Object value;
        public String code;
        public String message;

        @Override
        public synchronized void success(Object result) {
            finish("success");
            value = result;
        }

        @Override
        public synchronized void notImplemented() {
            finish("notImplemented");
        }

        @Override
        public synchronized void error(String errorCode, String errorMessage, Object errorDetails) {
            finish("error");
            code = errorCode;
            message = errorMessage;
            value = errorDetails;
        }

        private void finish(String kind) {
            if (done) {
                throw new IllegalStateException("Reply already submitted");
            }
            this.kind = kind;
            done = true;
        }

        @Override
        public synchronized String toString() {
            if (!done) {
                return "pending";
            }
            switch (kind) {
                case "success":
                    return "success " + json(value);
                case "error":
                    return "error " + code + " " + message;
                default:
                    return kind;
            }
        }

        static String json(Object value) {
            Object wrapped = JSONObject.wrap(value);
            return wrapped instanceof String ? JSONObject.quote((String) wrapped) : String.valueOf(wrapped);
        }
    }
}
