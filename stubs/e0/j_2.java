// Stands in for Media3's ListenerSet.Event: what an event does to one listener.
package e0;

public interface j_2 {
    void a(Object listener);
}
