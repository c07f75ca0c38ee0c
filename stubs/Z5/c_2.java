// Stands in for Kotlin's Continuation under its shortened name; the same type as kotlin-stdlib's.
package Z5;

import kotlin.coroutines.Continuation;

public interface c_2 extends Continuation<Object> {
}
