// Stands in for the firebase_analytics plug-in's FlutterFirebaseAnalyticsPlugin: its FirebaseAnalytics, set on attach.
package io.flutter.plugins.firebase.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FlutterFirebaseAnalyticsPlugin {
    public FirebaseAnalytics analytics;
}
