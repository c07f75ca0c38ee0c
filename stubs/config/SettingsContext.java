// Stands in for Crashlytics' CurrentTimeProvider.
package config;

public interface SettingsContext {
    long getCurrentTimeMillis();
}
