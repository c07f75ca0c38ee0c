// Stands in for Crashlytics' Settings: when they expire, their cache time and the features they turn on.
package com.google.firebase.crashlytics.internal.settings;

public final class Settings {
    public static final long DEFAULT_CACHE_DURATION_SECONDS = 3600;

    public final long expiresAtMillis;
    public final int settingsVersion;
    public final long cacheDurationSeconds;
    public final boolean collectReports;
    public final boolean collectAnrs;

    public Settings(long expiresAtMillis, int settingsVersion, long cacheDurationSeconds, boolean collectReports, boolean collectAnrs) {
        this.expiresAtMillis = expiresAtMillis;
        this.settingsVersion = settingsVersion;
        this.cacheDurationSeconds = cacheDurationSeconds;
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
    }

    public static Settings defaults(long nowMillis) {
        return new Settings(nowMillis + DEFAULT_CACHE_DURATION_SECONDS * 1000, 0, DEFAULT_CACHE_DURATION_SECONDS, true, false);
    }
}
