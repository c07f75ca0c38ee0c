// Stands in for the firebase_core plug-in's FirebaseCoreHostApi under its shortened name; e is its companion.
package H5;

import kotlin.jvm.functions.Function1;

public interface h_2 {
    g_2 e = new g_2();

    void initializeApp(String appName, a_2 options, Function1 callback);

    void initializeCore(Function1 callback);
}
