// Stands in for androidx.window's consumer of window layouts.
package runtime;

public interface LayoutConsumer {
    void accept(Object layoutInfo);
}
