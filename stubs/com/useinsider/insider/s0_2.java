// Stand-in for the Insider SDK's utilities: endpoints from the Insider preferences, JSON posted over
// HTTP to them, and device facts.
package com.useinsider.insider;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class s0_2 {

    /** What a post gave back: the response body, null on any failure. */
    public static final class Response {
        public final String a;

        Response(String a) {
            this.a = a;
        }
    }

    // The custom endpoint is used when flagKey is true, else the default one.
    public static String h(Context context, String flagKey, String customKey, String defaultKey) {
        SharedPreferences preferences = X_2.c(context, "Insider");
        return preferences.getString(preferences.getBoolean(flagKey, false) ? customKey : defaultKey, null);
    }

    public static Response c(String url, JSONObject body, Context context, boolean stop, b0_2 type) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() / 100 != 2) {
                return new Response(null);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream read = new ByteArrayOutputStream();
                in.transferTo(read);
                return new Response(read.toString("UTF-8"));
            }
        } catch (Exception e) {
            Log.w("s0_2", type + " request failed: " + e);
            return new Response(null);
        }
    }

    public static String X(Context context) {
        SharedPreferences preferences = X_2.c(context, "Insider");
        String udid = preferences.getString("udid", null);
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            preferences.edit().putString("udid", udid).apply();
        }
        return udid;
    }

    public static boolean g0(Context context) {
        return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
    }

    public static boolean d0(Context context) {
        return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isLocationEnabled();
    }

    public static String W() {
        return "1.0";
    }

    public static JSONObject P(Map map) {
        return new JSONObject(map);
    }

    public static void j0(Context context) {
        Log.i("s0_2", "session state refreshed");
    }
}
