// Stand-in for FirebaseApp: apps by name, each usable until deleted.
package apps;

import java.util.HashMap;

public final class AppInstance {
    public static final HashMap instances = new HashMap();

    public final String name;
    public boolean deleted;

    /**
     * Reusing a name replaces the old app; FirebaseApp.initializeApp throws instead.
     */
    public AppInstance(String name) {
        this.name = name;
        instances.put(name, this);
    }

    public void ensureActive() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp " + name + " was deleted");
        }
    }

    public static AppInstance getDefault() {
        AppInstance app = (AppInstance) instances.get("[DEFAULT]");
        if (app == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized");
        }
        return app;
    }
}
