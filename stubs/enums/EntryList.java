// Stands in for Kotlin's enum entries list, handed on to kotlin-stdlib.
package enums;

import java.util.AbstractList;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class EntryList extends AbstractList<Object> {
    private final EnumEntries<?> entries;

    public <E extends Enum<E>> EntryList(E[] values) {
        this.entries = EnumEntriesKt.enumEntries(values);
    }

    @Override
    public Object get(int index) {
        return entries.get(index);
    }

    @Override
    public int size() {
        return entries.size();
    }
}
