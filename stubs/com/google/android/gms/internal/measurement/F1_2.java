// Stand-in for the Insider SDK's content and variable store.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;

public final class F1_2 {
    public static void b(Context context, JSONArray passiveVariables) {
        Log.i("F1_2", "passive variables " + passiveVariables);
    }

    public static void f(Context context, JSONArray contents) {
        Log.i("F1_2", "contents " + contents);
    }

    public static void c(Object timing, JSONArray contents) {
        Log.i("F1_2", "contents timed " + contents);
    }
}
