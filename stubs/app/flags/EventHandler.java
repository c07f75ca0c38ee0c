// Stands in for Play-services measurement's pause handler of the session component.
package app.flags;

public final class EventHandler extends DspPipeline {
    public EventHandler(LazyHandlerComponent owner) {
        this.owner = owner;
    }
}
