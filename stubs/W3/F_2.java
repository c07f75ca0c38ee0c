// Stands in for Guava's ExecutionSequencer.RunningState under its shortened name.
package W3;

public enum F_2 {
    NOT_RUN,
    CANCELLED
}
