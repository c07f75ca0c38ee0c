// Stands in for Media3's MediaSourceEventListener: a media source's load data, by window and period.
package source;

import period.PeriodId;

public interface SourceListener {
    void dispatch(int windowIndex, PeriodId mediaPeriodId, LoadInfo loadInfo);
}
