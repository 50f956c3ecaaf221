// Stand-in for WorkManager's Logger: writes to android.util.Log.
package runtime;

import android.util.Log;

public final class Logger {
    static final Logger INSTANCE = new Logger();

    public static Logger get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        // Always logs; WorkManager's default level drops debug messages.
        Log.d(tag, message);
    }
}
