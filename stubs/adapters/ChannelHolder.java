// Stands in for two merged library holders: Flutter's Scribe plug-in (input method manager and
// view) and a Kotlin flow that hands its collector on to the upstream flow it holds.
package adapters;

import coroutine.ContinuationRef;
import streams.DataCollector;
import streams.DataFlow;

public final class ChannelHolder {
    public Object primary;
    public Object secondary;

    public ChannelHolder(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public Object collect(DataCollector collector, ContinuationRef continuation) {
        return ((DataFlow) primary).collect(collector, continuation);
    }
}
