// Stands in for androidx.datastore's DataStore: getData() is the data flow, updateData(transform, continuation) runs
// a transform on the stored data.
package androidx.datastore.core;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

public interface DataStore {
    Flow getData();

    Object updateData(Function2 transform, Continuation continuation);
}
