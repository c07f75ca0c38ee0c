// Stands in for androidx.concurrent's CallbackToFutureAdapter.Resolver.
package future;

public interface Resolver {
    Object fetch(Completer completer);
}
