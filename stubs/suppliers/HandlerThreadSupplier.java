package suppliers;

import com.google.common.base.Supplier;

/** Stand-in for Guava's Supplier of a HandlerThread under another name; the same type as Guava's Supplier. */
public interface HandlerThreadSupplier extends Supplier<Object> {
}
