// Stands in for Google datatransport's TransportContext: a backend and the priority of its events.
package transport;

import priority.UploadPriority;

public final class SendContext {
    public final String backendName;
    public final UploadPriority priority;

    public SendContext(String backendName, UploadPriority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public SendContext withPriority(UploadPriority priority) {
        return new SendContext(backendName, priority);
    }
}
