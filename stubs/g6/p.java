// Stands in for Kotlin's Function2.
package g6;

import kotlin.jvm.functions.Function2;

public interface p extends Function2<Object, Object, Object> {
}
