package io.flutter.embedding.engine.dart;

import A5.l_2;
import io.flutter.plugin.common.MethodCall;
import android.util.Log;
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
public class DartExecutor implements messaging.FloatingView, engine.EngineMessenger, B5.f_2 {
    private final Map<String, B5.n_2> handlers = new HashMap<>();
    private final List<String> callsToDart = new ArrayList<>();
    private Consumer<String> listener;

    @Override
    public void setMethodCallHandler(String channel, B5.n_2 handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void invokeMethod(String channel, String method, Object arguments, l_2 callback) {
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
        B5.n_2 handler = handlers.get(channel);
        if (handler == null) {
            reply.b();
            return reply;
        }
        try {
            handler.n(new MethodCall(method, arguments), reply);
        } catch (Exception e) {
            Log.e("DartExecutor", "Failed to handle method call", e);
            reply.c("error", e.getMessage(), Log.getStackTraceString(e));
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

    /** The reply to one call from Dart, under every name the code gives a MethodChannel.Result. */
    public static final class Reply implements channels.MethodResult, results.CallResult, platform.MethodResult {
        public volatile boolean done;
        public String kind;
        public Object value;
        public String code;
        public String message;

        @Override
        public synchronized void a(Object result) {
            finish("success");
            value = result;
        }

        @Override
        public synchronized void b() {
            finish("notImplemented");
        }

        @Override
        public synchronized void c(String errorCode, String errorMessage, Object errorDetails) {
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
