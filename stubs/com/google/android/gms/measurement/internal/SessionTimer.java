// Stands in for Play-services measurement's session timer: when the session started and was last active, and its timeout.
package com.google.android.gms.measurement.internal;

import app.flags.LazyHandlerComponent;
import app.flags.ScheduledTask;

public class SessionTimer {
    public final Object owner;
    public final Object timeout;
    public long startTime;
    public long lastTime;

    public SessionTimer(LazyHandlerComponent owner) {
        this.owner = owner;
        this.timeout = new ScheduledTask(owner, () -> owner.enabled = true);
    }
}
