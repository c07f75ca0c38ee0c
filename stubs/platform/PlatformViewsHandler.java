// Stands in for the Flutter embedding's PlatformViewsChannel.PlatformViewsHandler, which the engine implements.
package platform;

public interface PlatformViewsHandler {
    void onTouch(UpdateProgressTask touch);

    boolean isDirectCreationEnabled();

    void createDirectView(PlatformViewCreationRequest request);

    void createHybridView(PlatformViewCreationRequest request);

    long createView(PlatformViewCreationRequest request);

    void dispose(int viewId);

    void clearFocus(int viewId);

    void offset(int viewId, Double top, Double left);

    void resize(ServiceProvider request, ResizeResultCallback callback);

    void synchronizeToNativeViewHierarchy(boolean synchronize);

    void setDirection(int viewId, int direction);
}
