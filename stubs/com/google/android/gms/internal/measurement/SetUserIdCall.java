// Stands in for Play-services measurement's set-user-id call (kind 0).
package com.google.android.gms.internal.measurement;

public final class SetUserIdCall implements Runnable {
    private final MeasurementClient client;
    private final String userId;

    public SetUserIdCall(MeasurementClient client, String userId, int kind) {
        this.client = client;
        this.userId = userId;
    }

    @Override
    public void run() {
        // This stub only stores the id on the client, whereas the library's call passes it on to
        // the measurement service.
        client.userId = userId;
    }
}
