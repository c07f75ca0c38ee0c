// Stands in for Guava's ExecutionSequencer.TaskNonReentrantExecutor under its shortened name: its running state.
package W3;

import java.util.concurrent.atomic.AtomicReference;

public final class G_2 extends AtomicReference<Object> {
    public static int F;

    public G_2() {
        super(F_2.NOT_RUN);
    }
}
