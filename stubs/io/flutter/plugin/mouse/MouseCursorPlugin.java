// Stands in for the Flutter embedding's MouseCursorPlugin: its MouseCursorViewDelegate, which the engine's view
// implements.
package io.flutter.plugin.mouse;

import android.view.PointerIcon;

public final class MouseCursorPlugin {
    public interface MouseCursorViewDelegate {
        void setPointerIcon(PointerIcon icon);
    }
}
