// Stands in for Play-services measurement's client under its shortened name (a service that can't be had): a runs
// a call on the client, which keeps the user id it was given.
package com.google.android.gms.internal.measurement;

public final class B3_2 {
    public volatile String userId;

    public void a(m3_2 call) {
        call.run();
    }
}
