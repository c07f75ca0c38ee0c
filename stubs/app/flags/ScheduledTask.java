// Stands in for Play-services measurement's delayed task on the session component's handler.
package app.flags;

public final class ScheduledTask {
    private final LazyHandlerComponent owner;
    private final Runnable task;

    public ScheduledTask(LazyHandlerComponent owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    public void cancel() {
        if (owner.handler != null) {
            owner.handler.removeCallbacks(task);
        }
    }
}
