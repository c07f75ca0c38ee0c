// Stands in for the Flutter embedding's system-UI visibility listener under its shortened name: b = its plug-in.
package io.flutter.plugin.platform;

public final class e_2 {
    public final PlatformPlugin b;

    public e_2(PlatformPlugin plugin) {
        this.b = plugin;
    }
}
