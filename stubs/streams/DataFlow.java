// Stands in for kotlinx.coroutines' Flow.
package streams;

import coroutine.ContinuationRef;

public interface DataFlow {
    Object collect(DataCollector collector, ContinuationRef continuation);
}
