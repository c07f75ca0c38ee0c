// Stands in for Guava's TrustedListenableFutureTask under its shortened name: a future that runs its callable once.
package W3;

import java.util.concurrent.Callable;

public final class d0_2 extends s_2 implements Runnable {
    private final Callable<?> callable;

    public d0_2(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    public void run() {
        if (isDone()) {
            return;
        }
        try {
            set(callable.call());
        } catch (Exception e) {
            setException(e);
        }
    }
}
