// Stands in for the Flutter embedding's PlatformViewResizeRequest.
package platform;

public final class ServiceProvider {
    public final int viewId;
    public final Double newLogicalWidth;
    public final Double newLogicalHeight;

    public ServiceProvider(int viewId, Double newLogicalWidth, Double newLogicalHeight) {
        this.viewId = viewId;
        this.newLogicalWidth = newLogicalWidth;
        this.newLogicalHeight = newLogicalHeight;
    }
}
