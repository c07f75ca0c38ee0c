// Stands in for androidx.datastore's DataStore: b() is the data flow, a(transform, continuation) is updateData.
package N;

public interface i_2 {
    t6.e_2 b();

    Object a(g6.p transform, Z5.c_2 continuation);
}
