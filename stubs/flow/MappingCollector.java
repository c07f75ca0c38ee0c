// Stands in for the collector of kotlinx.coroutines' Flow.map: hands each value on to the
// downstream collector; mode tells apart the merged map lambdas, whose transforms are not known.
package flow;

import coroutine.ContinuationRef;
import streams.DataCollector;

public final class MappingCollector implements DataCollector {
    private final DataCollector downstream;

    public MappingCollector(DataCollector downstream, int mode) {
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, ContinuationRef continuation) {
        return downstream.emit(value, continuation);
    }
}
