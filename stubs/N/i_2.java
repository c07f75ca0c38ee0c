// Stands in for androidx.datastore's DataStore: b() is the data flow, a(transform, continuation) is updateData.
package N;

import kotlin.jvm.functions.Function2;

public interface i_2 {
    t6.e_2 b();

    Object a(Function2 transform, Z5.c_2 continuation);
}
