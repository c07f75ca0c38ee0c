// Stands in for a library holder that carries a pending task to complete on success.
package app.audio.bridge;

public class DragListener {
    public Object task;
}
