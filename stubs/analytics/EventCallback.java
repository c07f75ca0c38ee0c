// Stands in for Media3's analytics event lambdas that carry nothing.
package analytics;

public class EventCallback {
    public EventCallback(int kind) {
    }
}
