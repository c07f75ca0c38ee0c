// Stands in for the firebase_core plug-in's FirebaseAppHostApi under its shortened name; d is its companion.
package H5;

import kotlin.jvm.functions.Function1;

public interface e_2 {
    d_2 d = new d_2();

    void delete(String appName, Function1 callback);
}
