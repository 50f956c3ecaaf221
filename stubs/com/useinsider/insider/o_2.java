// Stand-in for the Insider SDK's session log state: session id, logging flag and flush interval.
package com.useinsider.insider;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public final class o_2 {
    public static String c;
    public static boolean f;
    public static int g;

    public o_2(Context context) {
        Log.i("o_2", "log session " + c);
    }

    public static void b(String sessionId) {
        Log.i("o_2", "session id " + sessionId);
    }

    public static void j(String area, String message, JSONObject details, String source) {
        Log.i("o_2", area + ": " + message + " " + details + " (" + source + ")");
    }
}
