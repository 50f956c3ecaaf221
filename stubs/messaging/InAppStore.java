// Stand-in for the Insider SDK's in-app store: the in-apps, and each filed under its trigger.
package messaging;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public final class InAppStore {
    public final HashMap triggerMap = new HashMap();
    public ArrayList inApps = new ArrayList();

    public void setInApps(JSONArray array) {
        ArrayList list = new ArrayList();
        for (int index = 0; index < array.length(); index++) {
            list.add(array.opt(index));
        }
        inApps = list;
    }

    public void registerInApps(JSONArray array) {
        for (int index = 0; index < array.length(); index++) {
            String trigger = array.optJSONObject(index).optString("trigger");
            ArrayList filed = (ArrayList) triggerMap.get(trigger);
            if (filed == null) {
                triggerMap.put(trigger, filed = new ArrayList());
            }
            filed.add(array.opt(index));
        }
    }

    public void replaceInApps(ArrayList list) {
        inApps = list;
    }

    public void clearTriggers() {
        triggerMap.clear();
    }

    public static void restore(SharedPreferences preferences) {
        Log.i("InAppStore", "restored " + preferences.getAll().size() + " stored values");
    }
}
