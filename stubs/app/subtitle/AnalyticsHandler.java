// Stands in for the firebase_analytics plug-in's FlutterFirebaseAnalyticsPlugin: its FirebaseAnalytics, set on attach.
package app.subtitle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHandler {
    public FirebaseAnalytics analytics;
}
