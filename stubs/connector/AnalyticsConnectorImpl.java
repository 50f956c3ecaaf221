// Stand-in for Firebase's AnalyticsConnector implementation; events land in analytics and are logged.
package connector;

import android.os.Bundle;
import android.util.Log;

public class AnalyticsConnectorImpl implements AnalyticsConnector {
    public void logEvent(String origin, String name, Bundle params) {
        // Only logs the event; Firebase's forwards it to Analytics.
        Log.i("AnalyticsConnectorImpl", origin + " " + name + " " + params);
    }
}
