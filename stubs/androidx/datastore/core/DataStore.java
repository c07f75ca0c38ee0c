// Stands in for androidx.datastore's DataStore: getData() is the data flow, updateData(transform, continuation) runs
// a transform on the stored data.
package androidx.datastore.core;

public interface DataStore {
    t6.e_2 getData();

    Object updateData(g6.p transform, Z5.c_2 continuation);
}
