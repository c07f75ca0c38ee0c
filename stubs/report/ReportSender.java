// Stands in for Firebase Crashlytics' ReportQueue: the transport its reports go through.
package report;

import sender.TransportHolder;

public final class ReportSender {
    public final TransportHolder transport;

    public ReportSender(TransportHolder transport) {
        this.transport = transport;
    }
}
