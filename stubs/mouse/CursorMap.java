// Stands in for the Flutter mouse-cursor plug-in's name-to-icon table.
package mouse;

import java.util.HashMap;

public final class CursorMap extends HashMap<String, Integer> {
    public CursorMap(int kind) {
    }
}
