// Stands in for androidx.activity's ActivityResultRegistry under its shortened name: a = request code to key,
// d = launched keys, e = key to callback, f = parsed pending results, g = pending results;
// a(requestCode, resultCode, data) = dispatchResult.
package c;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class j_2 {
    public final Map<Integer, String> a = new HashMap<>();
    public final List<String> d = new ArrayList<>();
    public final Map<String, e.e_2> e = new HashMap<>();
    public final Map<String, Object> f = new HashMap<>();
    public final Map<String, Object> g = new HashMap<>();

    public final boolean a(int requestCode, int resultCode, Intent data) {
        String key = a.get(requestCode);
        if (key == null) {
            return false;
        }
        ActivityResult result = new ActivityResult(resultCode, data);
        e.e_2 entry = e.get(key);
        if (entry != null && entry.a != null && d.remove(key)) {
            entry.a.invoke(result);
        } else {
            f.remove(key);
            g.put(key, result);
        }
        return true;
    }
}
