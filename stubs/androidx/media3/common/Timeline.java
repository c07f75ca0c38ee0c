// Stands in for Media3's Timeline: the player's periods in order, each by its uid; a Period is the period a timeline was
// asked for.
package androidx.media3.common;

import java.util.Arrays;

public final class Timeline {
    public static final Timeline EMPTY = new Timeline();

    private final Object[] periodUids;

    public Timeline(Object... periodUids) {
        this.periodUids = periodUids.clone();
    }

    public boolean isEmpty() {
        return periodUids.length == 0;
    }

    public Period getPeriod(int index, Period period) {
        period.uid = periodUids[index];
        return period;
    }

    /** The index of the period with the uid, or -1. */
    public int indexOfPeriod(Object uid) {
        return Arrays.asList(periodUids).indexOf(uid);
    }

    public static class Period {
        public Object uid;
    }
}
