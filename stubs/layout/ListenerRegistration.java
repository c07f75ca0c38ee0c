// Stands in for androidx.window's consumer subscription: dispose() removes the listener it registered.
package layout;

import java.lang.reflect.Method;

public final class ListenerRegistration {
    private final Method removeMethod;
    private final Object component;
    private final Object consumer;

    public ListenerRegistration(Method removeMethod, Object component, Object consumer) {
        this.removeMethod = removeMethod;
        this.component = component;
        this.consumer = consumer;
    }

    public void dispose() throws ReflectiveOperationException {
        removeMethod.invoke(component, consumer);
    }
}
