package media;

/**
 * The control bar's back-reference to the floating window that owns it; window is an
 * app.bridge.FloatingWindow.
 */
public final class ControlBarListener {
    public final Object window;

    public ControlBarListener(Object window) {
        this.window = window;
    }
}
