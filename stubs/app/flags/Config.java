// Stands in for Play-services measurement's configuration: reads flags from the registry.
package app.flags;

public final class Config {
    public boolean isFlagEnabled(String appId, ValueSupplier flag) {
        return Boolean.TRUE.equals(flag.getValue());
    }

    public boolean isTimerResetEnabled() {
        return isFlagEnabled(null, FlagRegistry.TIMER_RESET);
    }
}
