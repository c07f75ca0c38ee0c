// Stands in for Media3's Timeline: the player's periods in order, each by its uid.
package tracking;

import java.util.Arrays;

import playback.PeriodInfo;

public final class Timeline {
    public static final Timeline EMPTY = new Timeline();

    private final Object[] periodUids;

    public Timeline(Object... periodUids) {
        this.periodUids = periodUids.clone();
    }

    public boolean isEmpty() {
        return periodUids.length == 0;
    }

    public PeriodInfo getPeriod(int index, PeriodInfo period) {
        period.uid = periodUids[index];
        return period;
    }

    /** The index of the period with the uid, or -1. */
    public int indexOfPeriod(Object uid) {
        return Arrays.asList(periodUids).indexOf(uid);
    }
}
