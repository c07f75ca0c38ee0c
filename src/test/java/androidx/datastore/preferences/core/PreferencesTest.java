/*
 * Runs under Robolectric and checks three preference pieces. NameKey works as a map key by name.
 * EntryFormatter turns an entry into an indented "name = value" line. PreferenceDataStore wraps a
 * DataStore's update. The update test supplies a hand-built DataStore whose updateData applies the
 * transform straight to the map it holds.
 */
package androidx.datastore.preferences.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    @Test
    public void keysWithTheSameNameFindTheSameValue() {
        Map<NameKey, Object> prefs = new HashMap<>();
        prefs.put(new NameKey("volume"), 3);
        // A fresh key with the same name finds the value, so lookup depends on the name and not on
        // identity.
        assertEquals(3, prefs.get(new NameKey("volume")));
        // A name that was never stored gives null.
        assertEquals(null, prefs.get(new NameKey("speed")));
    }

    @Test
    public void formatsEntries() {
        assertEquals("  volume = 3", EntryFormatter.INSTANCE.invoke(new AbstractMap.SimpleEntry<>(new NameKey("volume"), 3)));
        // Byte arrays print as bracketed signed elements, so the byte 0xFF shows as -1.
        assertEquals("  blob = [1, -1]",
                EntryFormatter.INSTANCE.invoke(new AbstractMap.SimpleEntry<>(new NameKey("blob"), new byte[] {1, -1})));
        // An empty array prints as [] with nothing between the brackets.
        assertEquals("  empty = []", EntryFormatter.INSTANCE.invoke(new AbstractMap.SimpleEntry<>(new NameKey("empty"), new byte[0])));
    }

    @Test
    public void updateRunsTheTransformAndFreezesTheResult() {
        Map<NameKey, Object> start = new HashMap<>();
        start.put(new NameKey("volume"), 3);
        androidx.datastore.core.DataStore store = new androidx.datastore.core.DataStore() {
            Object data = start;

            @Override
            public Flow getData() {
                return null;
            }

            @Override
            public Object updateData(Function2 transform, Continuation continuation) {
                // The fake runs the transform at once and keeps whatever it returns, passing the
                // continuation through.
                data = transform.invoke(data, continuation);
                return data;
            }
        };
        PreferenceDataStore dataStore = new PreferenceDataStore(store);
        @SuppressWarnings("unchecked")
        Map<NameKey, Object> updated = (Map<NameKey, Object>) dataStore.updateData((prefs, continuation) -> {
            // The transform copies the incoming map and changes only the copy.
            Map<NameKey, Object> copy = new HashMap<>((Map<NameKey, Object>) prefs);
            copy.put(new NameKey("speed"), 1.5);
            return copy;
        }, null);

        assertEquals(3, updated.get(new NameKey("volume")));
        assertEquals(1.5, updated.get(new NameKey("speed")));
        // The map handed back rejects put even though the transform returned a plain HashMap, so
        // the freezing happens inside PreferenceDataStore.
        assertThrows(UnsupportedOperationException.class, () -> updated.put(new NameKey("x"), 1));
    }
}
