// Stands in for an unidentified library's page store: states by id.
package pages;

import java.util.HashMap;
import java.util.Map;

public final class PageStore {
    public final States states = new States();

    public static final class States {
        public final Map<Integer, PageState> entries = new HashMap<>();
    }
}
