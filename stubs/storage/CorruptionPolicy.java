// Stands in for androidx.datastore's corruption handler.
package storage;

public interface CorruptionPolicy {
    Object throwChecked(CorruptedDataException exception);
}
