// Stands in for the firebase_core plug-in's FirebaseCoreHostApi under its shortened name; e is its companion.
package H5;

public interface h_2 {
    g_2 e = new g_2();

    void initializeApp(String appName, a_2 options, g6.l_2 callback);

    void initializeCore(g6.l_2 callback);
}
