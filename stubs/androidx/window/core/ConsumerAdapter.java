// Stands in for androidx.window's ConsumerAdapter: the consumer of window layouts, the Consumer proxy handler that hands
// it each layout the window extension reports (Object's own methods answer for the proxy), and the subscription whose
// dispose() removes the listener it registered.
package androidx.window.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import metrics.MetricsCalculator;

public final class ConsumerAdapter {
    private ConsumerAdapter() {
    }

    public interface LayoutConsumer {
        void accept(Object layoutInfo);
    }

    public static final class ConsumerHandler implements InvocationHandler {
        private final LayoutConsumer consumer;

        public ConsumerHandler(LayoutConsumer consumer, MetricsCalculator calculator) {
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

    public static final class Subscription {
        private final Method removeMethod;
        private final Object component;
        private final Object consumer;

        public Subscription(Method removeMethod, Object component, Object consumer) {
            this.removeMethod = removeMethod;
            this.component = component;
            this.consumer = consumer;
        }

        public void dispose() throws ReflectiveOperationException {
            removeMethod.invoke(component, consumer);
        }
    }
}
