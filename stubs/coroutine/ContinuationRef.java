// Stands in for Kotlin's Continuation under another name.
package coroutine;

import kotlin.coroutines.Continuation;

public interface ContinuationRef extends Continuation<Object> {
}
