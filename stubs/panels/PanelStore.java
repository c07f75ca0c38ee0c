// Stands in for an unidentified library's panel store: states by id.
package panels;

import java.util.HashMap;
import java.util.Map;

public final class PanelStore {
    public final States states = new States();

    public static final class States {
        public final Map<Integer, PanelState> entries = new HashMap<>();
    }
}
