// Stands in for Guava's private ExecutionSequencer.TaskNonReentrantExecutor: its running state.
package sequencer;

import java.util.concurrent.atomic.AtomicReference;

public final class TaskNonReentrantExecutor extends AtomicReference<Object> {
    public TaskNonReentrantExecutor() {
        super(RunningState.NOT_RUN);
    }
}
