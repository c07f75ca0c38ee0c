// Stands in for Kotlin's Function1 under another name.
package functions;

import kotlin.jvm.functions.Function1;

public interface UnaryFunction extends Function1 {
}
