// Stands in for the Flutter engine's view as the mouse-cursor plug-in reads its context.
package view;

import android.content.Context;

public interface HostView {
    Context getContext();
}
