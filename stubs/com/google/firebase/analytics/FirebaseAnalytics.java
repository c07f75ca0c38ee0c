// Stands in for Firebase's FirebaseAnalytics (a service that can't be had): its measurement client.
package com.google.firebase.analytics;

import com.google.android.gms.internal.measurement.MeasurementClient;

public final class FirebaseAnalytics {
    public final MeasurementClient measurementClient;

    public FirebaseAnalytics(MeasurementClient client) {
        this.measurementClient = client;
    }
}
