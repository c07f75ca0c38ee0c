// Stands in for Play-services measurement's flag registry: every flag the measurement session reads.
package app.flags;

import com.google.android.gms.internal.measurement.ConfigFlags;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FlagRegistry {
    public static final ValueSupplier SESSION_RESUME_CHECK = () -> ConfigFlags.FACTORY.booleanFlag(80, "measurement.session.resume_check", true).get();
    public static final ValueSupplier ELAPSED_REALTIME_ON_RESUME = () -> ConfigFlags.FACTORY.booleanFlag(81, "measurement.session.elapsed_realtime_on_resume", true).get();
    public static final ValueSupplier TIMER_RESET = () -> ConfigFlags.FACTORY.booleanFlag(82, "measurement.session.timer_reset", false).get();

    public static final List allFlags = Collections.unmodifiableList(Arrays.asList(SESSION_RESUME_CHECK, ELAPSED_REALTIME_ON_RESUME, TIMER_RESET));

    private FlagRegistry() {
    }
}
