// Stand-in for the Flutter analytics plugin: holds the analytics instance once it is set up.
package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsPlugin {
    public FirebaseAnalytics analytics;
}
