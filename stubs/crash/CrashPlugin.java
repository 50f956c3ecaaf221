// Stand-in for the Flutter crash-reporting plugin.
package crash;

import apps.AppInstance;

import reporting.CrashReporter;

public final class CrashPlugin {
    public static Boolean isCollectionEnabled(CrashPlugin plugin, AppInstance app) {
        return CrashReporter.getInstance().collectionEnabled;
    }
}
