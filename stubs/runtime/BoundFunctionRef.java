// Stands in for Kotlin's bound function reference (FunctionReferenceImpl) with a trailing mode; hands on to kotlin-stdlib.
package runtime;

import kotlin.jvm.internal.FunctionReferenceImpl;

public class BoundFunctionRef extends FunctionReferenceImpl {
    public BoundFunctionRef(int arity, Object receiver, Class owner, String name, String signature, int flags, int mode) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
