// Stands in for the Flutter embedding's merged channel holders: a system channel holding the
// plug-in handler that answers it (value), and, as kinds 28 and 29, the Pigeon event-stream
// handler and the video player's stream handler that hands the event sink to its queue.
package holders;

import app.flags.DspPipeline;
import io.flutter.plugin.common.EventChannel;

public final class HandlerHolder implements EventChannel.StreamHandler {
    public final int kind;
    public Object value;

    public HandlerHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public void onListen(Object arguments, EventChannel.EventSink sink) {
        if (kind == 28) {
            ((HandlerHolder) value).onListen(arguments, sink);
        } else {
            ((DspPipeline) value).setDelegate(sink);
        }
    }

    public void onCancel(Object arguments) {
        if (kind == 28) {
            ((HandlerHolder) value).onCancel(arguments);
        } else {
            ((DspPipeline) value).setDelegate(null);
        }
    }
}
