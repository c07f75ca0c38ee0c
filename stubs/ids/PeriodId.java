// Stands in for Media3's MediaPeriodId under the name the first copy of the player uses; one MediaPeriodId with period.PeriodId.
package ids;

public final class PeriodId extends period.PeriodId {
    public PeriodId(Object periodUid, long windowSequenceNumber) {
        super(periodUid, windowSequenceNumber);
    }
}
