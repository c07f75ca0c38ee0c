// Stands in for kotlinx.coroutines' FlowCollector.
package streams;

import coroutine.ContinuationRef;

public interface DataCollector {
    Object emit(Object value, ContinuationRef continuation);
}
