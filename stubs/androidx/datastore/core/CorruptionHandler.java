// Stands in for androidx.datastore's CorruptionHandler.
package androidx.datastore.core;

public interface CorruptionHandler {
    Object handleCorruption(CorruptionException exception);
}
