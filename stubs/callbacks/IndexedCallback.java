// Stands in for Play-services measurement's engagement tracker as the session component holds it.
package callbacks;

import app.flags.LazyHandlerComponent;
import tracking.ResumeTracker;

public final class IndexedCallback extends ResumeTracker {
    public final int index;

    public IndexedCallback(int index, LazyHandlerComponent owner) {
        super(owner);
        this.index = index;
    }
}
