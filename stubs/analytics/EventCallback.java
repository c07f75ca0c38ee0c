// Stands in for Media3's analytics event lambdas that carry nothing but which event they are.
package analytics;

public class EventCallback {
    public final int kind;

    public EventCallback(int kind) {
        this.kind = kind;
    }
}
