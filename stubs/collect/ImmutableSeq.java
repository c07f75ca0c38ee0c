// Stands in for Guava's ImmutableList: a list that cannot be changed after it is built.
package collect;

import java.util.AbstractList;
import java.util.Collections;

public abstract class ImmutableSeq extends AbstractList<Object> {
    public static final SeqCursor EMPTY_CURSOR = new SeqCursor(Collections.emptyList());
}
