package app.audio.bridge;

/** Stand-in for a Play services Tasks completion listener waiting in a task's listener queue. */
public interface QueuedTask {
    void run(ServiceProvider task);
}
