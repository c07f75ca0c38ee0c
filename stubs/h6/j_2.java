// Stands in for Kotlin's Lambda base class, which carries the function's arity.
package h6;

import kotlin.jvm.internal.Lambda;

public abstract class j_2 extends Lambda<Object> {
    public j_2(int arity) {
        super(arity);
    }
}
