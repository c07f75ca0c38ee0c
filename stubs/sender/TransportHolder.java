// Stands in for Google datatransport's TransportImpl: the transport context its events go to.
package sender;

public final class TransportHolder {
    public final Object context;

    public TransportHolder(Object context) {
        this.context = context;
    }
}
