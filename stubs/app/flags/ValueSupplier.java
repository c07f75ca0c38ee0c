// Stands in for Play-services measurement's flag default supplier.
package app.flags;

public interface ValueSupplier {
    Object getValue();
}
