// Stands in for Play-services measurement's client of the measurement service (not rebuilt).
package com.google.android.gms.measurement.internal;

public final class ServiceClient {
}
