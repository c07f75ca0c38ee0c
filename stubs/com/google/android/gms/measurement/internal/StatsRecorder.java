// Stands in for Play-services measurement's stats recorder (not rebuilt).
package com.google.android.gms.measurement.internal;

public final class StatsRecorder {
}
