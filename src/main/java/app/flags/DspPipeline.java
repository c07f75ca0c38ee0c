/*
 * Several Flutter roles share one mutable object. As a MethodCallHandler it answers keyboard-state
 * queries through the owner's keyboard manager. As an EventSink it queues every event and forwards
 * them in order once a real sink is attached through setDelegate. All queue access goes through
 * synchronized methods that call flush.
 */
package app.flags;

import app.channels.ChannelHandler;

import io.flutter.embedding.android.KeyboardManager;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Holder for the Flutter roles: the keyboard channel's handler (owner is its ChannelHandler, whose
 * target is the keyboard manager), the platform-views handler, the cursor plug-in's view (target)
 * and the video player's event queue, which keeps events until a sink is set.
 */
public class DspPipeline implements MethodChannel.MethodCallHandler, EventChannel.EventSink {
    public static HashMap<String, Integer> cursorMap;
    public Object owner;
    public Object pendingTask;
    public Object handler;
    public Object target;
    private final ArrayDeque<Object[]> queue = new ArrayDeque<>();
    private EventChannel.EventSink delegate;

    public DspPipeline() {
    }

    /**
     * The kind argument is ignored; this and the no-argument constructor both leave owner null.
     */
    public DspPipeline(int kind) {
    }

    public DspPipeline(ChannelHandler channelHandler) {
        this.owner = channelHandler;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Needs an owner that is a ChannelHandler, which only the ChannelHandler constructor sets.
        KeyboardManager keyboardManager = (KeyboardManager) ((ChannelHandler) owner).target;
        if (keyboardManager == null) {
            // While no keyboard manager is set, every method, known or not, gets an empty map.
            result.success(new HashMap<>());
        } else if ("getKeyboardState".equals(call.method)) {
            Map<Long, Long> state = keyboardManager.getKeyboardState();
            result.success(state);
        } else {
            result.notImplemented();
        }
    }

    /**
     * Attaching a sink drains everything queued before it. Passing null pauses delivery, and later
     * events wait in the queue.
     */
    public synchronized void setDelegate(EventChannel.EventSink sink) {
        delegate = sink;
        flush();
    }

    @Override
    public synchronized void success(Object event) {
        // Each event is stored as an array tagged by its first element, so success, error and end
        // keep their relative order.
        queue.add(new Object[]{"success", event});
        flush();
    }

    @Override
    public synchronized void error(String errorCode, String errorMessage, Object errorDetails) {
        queue.add(new Object[]{"error", errorCode, errorMessage, errorDetails});
        flush();
    }

    @Override
    public synchronized void endOfStream() {
        queue.add(new Object[]{"end"});
        flush();
    }

    private void flush() {
        // Runs under the caller's lock, so delegate calls happen while this object is locked and
        // events cannot interleave.
        while (delegate != null && !queue.isEmpty()) {
            Object[] event = queue.poll();
            if ("success".equals(event[0])) {
                delegate.success(event[1]);
            } else if ("error".equals(event[0])) {
                delegate.error((String) event[1], (String) event[2], event[3]);
            } else {
                delegate.endOfStream();
            }
        }
    }
    public Object component;
}
