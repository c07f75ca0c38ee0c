// Stands in for Google datatransport's TransportImpl: the transport context its events go to.
package com.google.android.datatransport.runtime;

public final class TransportImpl {
    private final TransportContext transportContext;

    public TransportImpl(TransportContext transportContext) {
        this.transportContext = transportContext;
    }

    public TransportContext getTransportContext() {
        return transportContext;
    }
}
