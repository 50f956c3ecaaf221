// Stand-in for the location service's geofencing client; the service itself is not rebuilt.
package location;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public final class GeofenceRegistrar {
    public static Object register(Context context, Activity activity, ArrayList geofences) {
        Log.i("GeofenceRegistrar", "registered " + geofences);
        return geofences;
    }
}
