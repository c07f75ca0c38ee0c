// Stands in for the Flutter embedding's MouseCursorViewDelegate, which the engine's view implements.
package mouse;

import android.view.PointerIcon;

public interface CursorView {
    void setPointerIcon(PointerIcon icon);
}
