// Stands in for Media3's ConditionVariable as AudioManagerCompat waits on it: start() opens it.
package util;

import android.os.ConditionVariable;

public final class AudioInit extends ConditionVariable {
    public void start() {
        open();
    }
}
