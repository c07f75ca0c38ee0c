// Stands in for androidx.window's Consumer proxy handler: each layout the window extension
// reports is handed to the consumer; Object's own methods answer for the proxy.
package layout;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import metrics.MetricsCalculator;
import runtime.LayoutConsumer;

public final class LayoutInfoHandler implements InvocationHandler {
    private final LayoutConsumer consumer;

    public LayoutInfoHandler(LayoutConsumer consumer, MetricsCalculator calculator) {
        this.consumer = consumer;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "accept":
                consumer.accept(args[0]);
                return null;
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "LayoutInfoHandler@" + Integer.toHexString(System.identityHashCode(proxy));
            default:
                throw new UnsupportedOperationException(method.getName());
        }
    }
}
