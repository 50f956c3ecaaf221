// Stand-in for the JSON-to-collections conversion that the Flutter bridge uses.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class g2_2 {
    public static ArrayList i(JSONArray array) throws JSONException {
        ArrayList list = new ArrayList();
        for (int index = 0; index < array.length(); index++) {
            list.add(convert(array.get(index)));
        }
        return list;
    }

    public static HashMap j(JSONObject object) throws JSONException {
        HashMap map = new HashMap();
        for (Iterator keys = object.keys(); keys.hasNext(); ) {
            String key = (String) keys.next();
            map.put(key, convert(object.get(key)));
        }
        return map;
    }

    static Object convert(Object value) throws JSONException {
        if (value instanceof JSONArray) {
            return i((JSONArray) value);
        }
        if (value instanceof JSONObject) {
            return j((JSONObject) value);
        }
        return value == JSONObject.NULL ? null : value;
    }
}
