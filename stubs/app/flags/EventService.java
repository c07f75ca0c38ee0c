// Stands in for Play-services measurement's service entry: its context (null until started) and scheduler.
package app.flags;

public final class EventService {
    public final ServiceContext context;

    public EventService(ServiceContext context) {
        this.context = context;
    }

    public Scheduler getScheduler() {
        return context.getScheduler();
    }
}
