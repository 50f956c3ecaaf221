// Stand-in for Crashlytics: holds whether collection is enabled.
package reporting;

public final class CrashReporter {
    static final CrashReporter INSTANCE = new CrashReporter();

    public Boolean collectionEnabled = Boolean.TRUE;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void setCollectionEnabled(Boolean enabled) {
        // Only stores the flag; Crashlytics also persists it across launches.
        collectionEnabled = enabled;
    }
}
