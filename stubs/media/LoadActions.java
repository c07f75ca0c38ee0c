// Stands in for Media3's loader error actions.
package media;

import loading.ErrorAction;

public final class LoadActions {
    public static final ErrorAction NO_RETRY = new ErrorAction();

    private LoadActions() {
    }
}
