// Stands in for Media3's MediaPeriodId under the name the second copy of the player uses; one MediaPeriodId with period.PeriodId.
package source;

import period.PeriodId;

public final class PeriodKey extends PeriodId {
    public PeriodKey(Object periodUid, long windowSequenceNumber) {
        super(periodUid, windowSequenceNumber);
    }
}
