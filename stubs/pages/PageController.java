// Stands in for an unidentified library's page controller: commit takes the store's states as they are now.
package pages;

import java.util.HashMap;
import java.util.Map;

public final class PageController {
    public final PageStore store = new PageStore();
    public boolean dirty;
    public Map<Integer, PageState> committed = new HashMap<>();

    public void commit() {
        if (dirty) {
            committed = new HashMap<>(store.states.entries);
            dirty = false;
        }
    }
}
