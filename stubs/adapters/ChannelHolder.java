// Stands in for two merged library holders: Flutter's Scribe plug-in (input method manager and
// view) and a Kotlin flow that hands its collector on to the upstream flow it holds.
package adapters;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ChannelHolder {
    public Object primary;
    public Object secondary;

    public ChannelHolder(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public Object collect(FlowCollector collector, Continuation continuation) {
        return ((Flow) primary).collect(collector, continuation);
    }
}
