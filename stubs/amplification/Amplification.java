// Stand-in for the Insider SDK's amplification: the flag is stored, the service is not rebuilt.
package amplification;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class Amplification {
    public static void setEnabled(SharedPreferences preferences, boolean enabled) {
        preferences.edit().putBoolean("amplification_enabled", enabled).apply();
    }

    public static void start(Context context) {
        Log.i("Amplification", "start");
    }

    public static void stop(Context context) {
        Log.i("Amplification", "stop");
    }
}
