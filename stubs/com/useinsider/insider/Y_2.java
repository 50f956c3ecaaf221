// Stand-in for the Insider SDK's smart recommendation setup.
package com.useinsider.insider;

import android.util.Log;

import org.json.JSONObject;

public final class Y_2 {
    public static void e(JSONObject endpoints) {
        Log.i("Y_2", "recommendation endpoints " + endpoints);
    }
}
