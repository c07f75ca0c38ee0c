// Stands in for Guava's private ExecutionSequencer.RunningState.
package sequencer;

public enum RunningState {
    NOT_RUN,
    CANCELLED
}
