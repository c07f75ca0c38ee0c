// Stands in for Play-services measurement's component base: a part of the measurement service.
package com.google.android.gms.measurement.internal;

import app.flags.ServiceContext;

public abstract class BaseComponent {
    public final ServiceContext service;

    public BaseComponent(ServiceContext service) {
        this.service = service;
    }

    /** A component starts work only on the service's worker thread. */
    public void onStart() {
        service.getScheduler().checkOnThread();
    }
}
