// Stands in for the Flutter embedding's system-UI visibility listener, which PlatformPlugin sets on the decor view.
package io.flutter.plugin.platform;

public final class SystemUiVisibilityListener {
    public final PlatformPlugin plugin;

    public SystemUiVisibilityListener(PlatformPlugin plugin) {
        this.plugin = plugin;
    }
}
