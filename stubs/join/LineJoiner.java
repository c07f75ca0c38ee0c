// Stands in for Guava's Joiner; hands on to Guava's own Joiner.
package join;

import com.google.common.base.Joiner;

import java.util.List;

public final class LineJoiner {
    private final Joiner joiner;

    public LineJoiner(String separator) {
        joiner = Joiner.on(separator);
    }

    public String join(List parts) {
        return joiner.join(parts);
    }
}
