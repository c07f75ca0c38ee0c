// Stands in for Play-services measurement's engagement tracker as the session component holds it.
package com.google.android.gms.measurement.internal;

import app.flags.LazyHandlerComponent;

public final class IndexedCallback extends ResumeTracker {
    public final int index;

    public IndexedCallback(int index, LazyHandlerComponent owner) {
        super(owner);
        this.index = index;
    }
}
