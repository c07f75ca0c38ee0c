// Stands in for the Flutter embedding's PlatformViewsChannel: the handler it hands Dart's platform-view calls to, which
// the engine implements; a creation request; a resize request; one touch event for a platform view; and the resize
// callback, which answers Dart with the buffer's new size.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.plugin.common.MethodChannel;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public final class PlatformViewsChannel {
    public interface PlatformViewsHandler {
        void onTouch(PlatformViewTouch touch);

        boolean isDirectCreationEnabled();

        void createDirectView(PlatformViewCreationRequest request);

        void createHybridView(PlatformViewCreationRequest request);

        long createView(PlatformViewCreationRequest request);

        void dispose(int viewId);

        void clearFocus(int viewId);

        void offset(int viewId, Double top, Double left);

        void resize(PlatformViewResizeRequest request, PlatformViewBufferResized callback);

        void synchronizeToNativeViewHierarchy(boolean synchronize);

        void setDirection(int viewId, int direction);
    }

    public static final class PlatformViewCreationRequest {
        public final int viewId;
        public final String viewType;
        public final double logicalTop;
        public final double logicalLeft;
        public final double logicalWidth;
        public final double logicalHeight;
        public final int direction;
        public final int displayMode;
        public final ByteBuffer params;

        public PlatformViewCreationRequest(int viewId, String viewType, double logicalTop, double logicalLeft, double logicalWidth, double logicalHeight, int direction, int displayMode, ByteBuffer params) {
            this.viewId = viewId;
            this.viewType = viewType;
            this.logicalTop = logicalTop;
            this.logicalLeft = logicalLeft;
            this.logicalWidth = logicalWidth;
            this.logicalHeight = logicalHeight;
            this.direction = direction;
            this.displayMode = displayMode;
            this.params = params;
        }
    }

    public static final class PlatformViewResizeRequest {
        public final int viewId;
        public final Double newLogicalWidth;
        public final Double newLogicalHeight;

        public PlatformViewResizeRequest(int viewId, Double newLogicalWidth, Double newLogicalHeight) {
            this.viewId = viewId;
            this.newLogicalWidth = newLogicalWidth;
            this.newLogicalHeight = newLogicalHeight;
        }
    }

    public static final class PlatformViewTouch {
        public final Integer viewId;
        public final Number downTime;
        public final Number eventTime;
        public final Integer action;
        public final Integer pointerCount;
        public final Object rawPointerPropertiesList;
        public final Object rawPointerCoords;
        public final Integer metaState;
        public final Integer buttonState;
        public final float xPrecision;
        public final float yPrecision;
        public final Integer deviceId;
        public final Integer edgeFlags;
        public final Integer source;
        public final Integer flags;
        public final long motionEventId;

        public PlatformViewTouch(Integer viewId, Number downTime, Number eventTime, Integer action, Integer pointerCount, Object rawPointerPropertiesList, Object rawPointerCoords, Integer metaState, Integer buttonState, float xPrecision, float yPrecision, Integer deviceId, Integer edgeFlags, Integer source, Integer flags, long motionEventId) {
            this.viewId = viewId;
            this.downTime = downTime;
            this.eventTime = eventTime;
            this.action = action;
            this.pointerCount = pointerCount;
            this.rawPointerPropertiesList = rawPointerPropertiesList;
            this.rawPointerCoords = rawPointerCoords;
            this.metaState = metaState;
            this.buttonState = buttonState;
            this.xPrecision = xPrecision;
            this.yPrecision = yPrecision;
            this.deviceId = deviceId;
            this.edgeFlags = edgeFlags;
            this.source = source;
            this.flags = flags;
            this.motionEventId = motionEventId;
        }
    }

    public static final class PlatformViewBufferResized {
        private final MethodChannel.Result result;

        public PlatformViewBufferResized(MethodChannel.Result result) {
            this.result = result;
        }

        /**
         * Flutter's callback takes a PlatformViewBufferSize and answers Dart with an error when
         * that size is null; this stub takes the two numbers and always answers success.
         */
        public void run(double width, double height) {
            Map<String, Object> size = new HashMap<>();
            size.put("width", width);
            size.put("height", height);
            result.success(size);
        }
    }
}
