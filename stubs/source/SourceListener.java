// Stands in for Media3's MediaSourceEventListener: a media source's load data, by window and period.
package source;

import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaPeriodId;

public interface SourceListener {
    void dispatch(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData loadInfo);
}
