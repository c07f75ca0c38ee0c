// Stands in for Play-services measurement's client (a service that can't be had): execute runs a call on the client,
// which keeps the user id it was given.
package com.google.android.gms.internal.measurement;

public final class MeasurementClient {
    public volatile String userId;

    public void execute(SetUserIdCall call) {
        call.run();
    }
}
