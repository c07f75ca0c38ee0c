// Stands in for the Flutter embedding's PlatformViewTouch: one touch event for a platform view.
package platform;

public final class UpdateProgressTask {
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

    public UpdateProgressTask(Integer viewId, Number downTime, Number eventTime, Integer action, Integer pointerCount, Object rawPointerPropertiesList, Object rawPointerCoords, Integer metaState, Integer buttonState, float xPrecision, float yPrecision, Integer deviceId, Integer edgeFlags, Integer source, Integer flags, long motionEventId) {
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
