package holders;

/**
 * Stand-in for a two-field holder: target holds the player host or RTSP client a task runs on.
 */
public class TaskTarget {
    public final Object first;
    public final Object target;

    public TaskTarget(Object first, Object target) {
        this.first = first;
        this.target = target;
    }
}
