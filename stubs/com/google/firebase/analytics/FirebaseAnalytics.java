// Stands in for Firebase's FirebaseAnalytics (a service that can't be had): a = its measurement client.
package com.google.firebase.analytics;

import com.google.android.gms.internal.measurement.B3_2;

public final class FirebaseAnalytics {
    public final B3_2 a;

    public FirebaseAnalytics(B3_2 client) {
        this.a = client;
    }
}
