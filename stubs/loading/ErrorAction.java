// Stands in for Media3's loader error action.
package loading;

public final class ErrorAction {
}
