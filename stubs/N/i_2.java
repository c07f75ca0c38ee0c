// Stands in for androidx.datastore's DataStore: b() is the data flow, a(transform, continuation) is updateData.
package N;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

public interface i_2 {
    Flow b();

    Object a(Function2 transform, Continuation continuation);
}
