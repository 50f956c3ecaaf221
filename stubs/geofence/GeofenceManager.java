// Stand-in for the Insider SDK's geofence manager: the provider and the registered client.
package geofence;

import android.util.Log;

import com.useinsider.insider.g0_2;

import java.util.ArrayList;

import org.json.JSONArray;

public final class GeofenceManager {
    public static g0_2 provider = g0_2.GOOGLE;
    public static Object client;

    public static void stop() {
        client = null;
        Log.i("GeofenceManager", "stopped");
    }

    public static ArrayList parse(JSONArray geofences) {
        ArrayList list = new ArrayList();
        for (int index = 0; index < geofences.length(); index++) {
            list.add(geofences.optJSONObject(index));
        }
        return list;
    }
}
