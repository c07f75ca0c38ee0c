package suppliers;

/** Stand-in for Guava's Supplier of a HandlerThread. */
public interface HandlerThreadSupplier {
    Object get();
}
