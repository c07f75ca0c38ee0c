// Stands in for an unidentified library's panel controller: commit takes the store's states as they are now.
package panels;

import java.util.HashMap;
import java.util.Map;

public final class PanelController {
    public final PanelStore store = new PanelStore();
    public boolean dirty;
    public Map<Integer, PanelState> committed = new HashMap<>();

    public void commit() {
        if (dirty) {
            committed = new HashMap<>(store.states.entries);
            dirty = false;
        }
    }
}
