// Stands in for Media3's analytics event lambdas that carry nothing.
package androidx.media3.exoplayer.analytics;

public class EventCallback {
    public EventCallback(int kind) {
    }
}
