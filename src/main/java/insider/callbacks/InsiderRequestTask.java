/*
 * Runs one of three jobs on an AsyncTask worker thread, chosen by taskType, and applies the result
 * on the main thread in onPostExecute. Type 0 copies a string map into a PushMessage and hands it
 * to Insider.Instance.handleFCMNotification. Type 1 builds a session-start JSON body and passes
 * it, with the address from s0_2.h, to s0_2.c; onPostExecute then applies the response's flags,
 * identity, settings and in-app lists to the m_2 owner. Any other type, set by the
 * Context/Activity constructor as 2, sends a geofence request body and registers the geofences
 * that come back. owner and payload are cast by taskType without checks, so a mismatched pair
 * throws ClassCastException.
 */
package insider.callbacks;

import actions.CoreAction;

import amplification.Amplification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import collection.IndexedMap;
import collection.IndexedMapIterator;

import com.google.android.gms.internal.measurement.D1_2;
import com.google.android.gms.internal.measurement.F1_2;
import com.google.android.gms.internal.measurement.L1_2;
import com.useinsider.insider.H0_2;
import com.useinsider.insider.Insider;
import com.useinsider.insider.InsiderEvent;
import com.useinsider.insider.InsiderUser;
import com.useinsider.insider.T0;
import com.useinsider.insider.X_2;
import com.useinsider.insider.Y0_2;
import com.useinsider.insider.Y_2;
import com.useinsider.insider.b0_2;
import com.useinsider.insider.j0_2;
import com.useinsider.insider.m_2;
import com.useinsider.insider.o_2;
import com.useinsider.insider.p_2;
import com.useinsider.insider.s0_2;
import com.useinsider.insider.u_2;
import com.useinsider.insider.v0_2;

import geofence.GeofenceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import location.GeofenceRegistrar;

import messaging.InAppStore;
import messaging.PushMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import preview.PreviewMode;

public final class InsiderRequestTask extends AsyncTask {

    /**
     * Picks the branch in both doInBackground and onPostExecute: 0 casts owner to
     * NotificationHandler and payload to a string HashMap, 1 casts owner to m_2 and payload to
     * j0_2, and any other value takes the geofence path with a Context payload.
     */
    public final int taskType;
    public final Object owner;
    /**
     * Its class depends on taskType; for type 1 it is the j0_2 reason, read again in onPostExecute
     * to tell flush starts from all other starts.
     */
    public final Object payload;

    /**
     * The caller must pair owner and payload with taskType the way the two task methods cast them;
     * nothing is checked here.
     */
    public InsiderRequestTask(Object owner, Serializable payload, int taskType) {
        super();
        this.taskType = taskType;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Use when requesting geofences.
     */
    public InsiderRequestTask(Context context, Activity activity) {
        super();
        // Type 2 reaches doInBackground's default branch and onPostExecute's case 2, which
        // registers the returned geofences with this Context and Activity.
        taskType = 2;
        this.payload = context;
        this.owner = activity;
    }

    /**
     * Runs on the worker thread. The returned object goes to onPostExecute: an empty string for
     * type 0, the .a field of the s0_2.c result for type 1, and that field or null for the
     * geofence request.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        switch (taskType) {
            case 0: {
                Context context = ((NotificationHandler) owner).context;
                String provider = Insider.Instance.getCurrentProvider(context);
                // Any other provider skips the push entirely, and the task still returns an empty
                // string.
                if (provider.equals("google") || provider.equals("other")) {
                    Bundle data = new Bundle();
                    IndexedMap messageData = new IndexedMap(0);
                    if (TextUtils.isEmpty("insider")) {
                        throw new IllegalArgumentException("Invalid to: insider");
                    }
                    // The destination key sits in a separate bundle that is merged after the map
                    // entries, so it overrides any "google.to" key carried in the map.
                    data.putString("google.to", "insider");
                    // Keys and values are cast to String when copied into the bundle, so a map
                    // holding other types fails there.
                    HashMap<String, String> extraData = (HashMap<String, String>) payload;
                    messageData.clear();
                    messageData.putAll(extraData);

                    Bundle bundle = new Bundle();
                    // the iterator itself is the current entry
                    IndexedMapIterator iterator = (IndexedMapIterator) messageData.entrySet().iterator();
                    while (iterator.hasNext()) {
                        iterator.next();
                        bundle.putString((String) iterator.getKey(), (String) iterator.getValue());
                    }

                    bundle.putAll(data);
                    data.remove("from");
                    // The assembled bundle becomes a PushMessage and is handled on this worker
                    // thread, not the main thread.
                    PushMessage remoteMessage = new PushMessage(bundle);
                    Insider.Instance.handleFCMNotification(context, remoteMessage);
                }
                return "";
            }
            case 1: {
                j0_2 reason = (j0_2) payload;
                // Flush starts leave z.p unchanged; every other reason stamps it with the
                // monotonic elapsedRealtime clock.
                if (reason != j0_2.SESSION_START_REQUEST_REASON_FLUSH) {
                    ((m_2) owner).z.p = SystemClock.elapsedRealtime();
                }

                String insiderServerAddress = s0_2.h(
                        ((m_2) owner).v,
                        "insider_custom_endpoint",
                        "insider_session_custom_start",
                        "insider_session_start"
                );

                // A partner name change calls v(1) on the owner instead of s0_2.j0; only one of
                // the two runs.
                if (reason == j0_2.SESSION_START_REQUEST_REASON_PARTNER_NAME_CHANGE) {
                    ((m_2) owner).v(1);
                } else
                    s0_2.j0(((m_2) owner).v);

                InsiderUser user = ((m_2) owner).K;
                Context context = ((m_2) owner).v;

                JSONObject sessionRequestBody = new JSONObject();
                // An exception while filling the body is logged and swallowed, and the request
                // below is still sent with the fields set so far; e.g. if getPackageInfo throws,
                // the body holds only insider_id, udid, partner_name and reason.
                try {
                    sessionRequestBody.put("insider_id", user.getInsiderID());
                    sessionRequestBody.put("udid", s0_2.X(context));
                    sessionRequestBody.put("partner_name", v0_2.b);
                    sessionRequestBody.put("reason", reason.t);

                    // ConcurrentHashMap rejects null values, so a null versionName or a null from
                    // s0_2.g0, d0 or W throws NullPointerException, which ends this block and
                    // leaves device_info out of the body.
                    ConcurrentHashMap<String, Object> deviceInfoMap = new ConcurrentHashMap<>();
                    deviceInfoMap.put("app_version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
                    String os_version;
                    // The empty-string fallback keeps a failed OS version read from dropping the
                    // whole device_info object.
                    try {
                        os_version = Build.VERSION.RELEASE;
                    } catch (Exception e) {
                        Insider.Instance.putException(e);
                        os_version = "";
                    }

                    deviceInfoMap.put("os_version", os_version);
                    deviceInfoMap.put("push_enabled", s0_2.g0(context));
                    deviceInfoMap.put("location_enabled", s0_2.d0(context));

                    // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast
                    // only reads its last Intent; when none comes back, level and scale are both
                    // -1.
                    Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                    int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
                    int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

                    // The share is truncated to a whole percent: level 57 of scale 100 gives 0.57,
                    // stored as 57; level 3 of scale 7 gives 42.857, stored as 42.
                    float batteryPct = level / (float) scale;

                    deviceInfoMap.put("battery", (int) (batteryPct * 100));

                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                    // Wi-Fi is checked first, so a device connected to both networks reports
                    // "wifi". "none" is reported only when neither is connected.
                    // A missing network's info is null and counts as not connected.
                    NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    String connection = wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED ? "wifi" : mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED ? "cellular" : "none";
                    deviceInfoMap.put("connection", connection);
                    deviceInfoMap.put("sdk_version", s0_2.W());
                    // The map is converted by s0_2.P before being nested under device_info.
                    JSONObject deviceInfo = s0_2.P(deviceInfoMap);
                    sessionRequestBody.put("device_info", deviceInfo);
                } catch (Exception e) {
                    Insider.Instance.putException(e);
                }
                L1_2.b(H0_2.sessionStartRequest, Log.INFO, String.valueOf(sessionRequestBody));
                // This result is cast to String at the start of onPostExecute case 1.
                return s0_2.c(insiderServerAddress, sessionRequestBody, ((m_2) owner).v, false, b0_2.START).a;
            }
            default: {
                // params must be a JSONObject array; only its first element is sent as the request
                // body.
                JSONObject[] jsonObjects = (JSONObject[]) params;
                Context context = (Context) payload;
                try {
                    String insiderServerAddress = s0_2.h(
                            context,
                            "insider_custom_endpoint",
                            "insider_custom_geofences",
                            "insider_get_geofences"
                    );
                    // An exception here, including from an empty params array, is logged and null
                    // is returned, which onPostExecute case 2 treats as an unparsable response.
                    return s0_2.c(insiderServerAddress, jsonObjects[0], context, false, b0_2.GEOFENCE_GET).a;
                } catch (Exception e) {
                    Insider.Instance.putException(e);
                }
                return null;
            }
        }
    }

    /**
     * Runs on the main thread with doInBackground's result. Type 1 applies the session-start
     * response, type 2 registers geofences, and every other type only calls super.
     */
    @Override
    public void onPostExecute(Object taskResult) {
        switch (taskType) {
            default:
                super.onPostExecute(taskResult);
                break;
            case 1:
                String result = (String) taskResult;
                super.onPostExecute(result);
                try {

                    ((m_2) owner).t = true;
                    JSONObject resultObject = null;
                    // A null or non-JSON result leaves resultObject null and takes the error path
                    // below instead of throwing.
                    try {
                        resultObject = new JSONObject(result);
                    } catch (Exception ignored) {
                    }
                    if (resultObject == null) {
                        L1_2.b(H0_2.sessionStartResponseError, Log.ERROR, String.valueOf(result));
                        // Without a usable response, a non-flush start still runs j0, u and
                        // D1_2.b, which the success path also calls, while a failed flush still
                        // emits flush_event.
                        if (((j0_2) payload) != j0_2.SESSION_START_REQUEST_REASON_FLUSH) {
                            ((m_2) owner).j0();
                            ((m_2) owner).u();
                            D1_2.b(((m_2) owner).v);
                        } else {
                            new InsiderEvent("flush_event").build();
                        }
                        // o_2.c gets a random id in 0..Integer.MAX_VALUE-2, as a string, only when
                        // it is null or empty, and that value is passed to o_2.b; an existing
                        // value is kept.
                        if (o_2.c == null || o_2.c.isEmpty())
                            o_2.b(o_2.c = String.valueOf(new Random().nextInt(Integer.MAX_VALUE - 1)));
                        // This break leaves the switch, skipping every later step of case 1.
                        break;
                    } else {
                        L1_2.b(H0_2.sessionStartResponse, Log.INFO, String.valueOf(result));
                    }

                    // A flush response only refreshes in-app messages and emits flush_event; the
                    // settings and identity fields further down are applied only for other
                    // reasons.
                    if (((j0_2) payload) == j0_2.SESSION_START_REQUEST_REASON_FLUSH) {
                        JSONArray messagesArray = resultObject.optJSONArray("inapps");
                        JSONArray enhancedMessages = resultObject.optJSONArray("enhanced_inapps");
                        // enhancedMessages is passed on even when the key is missing and it is
                        // null; registration below uses it only when non-empty.
                        p_2.d().e().b(enhancedMessages);
                        if (enhancedMessages != null && enhancedMessages.length() > 0)
                            ((m_2) owner).y.registerInApps(enhancedMessages);
                        // A missing or empty inapps array replaces the stored list with an empty
                        // one, so the flush drops earlier in-apps; r() runs only when messages
                        // arrived.
                        if (messagesArray != null && messagesArray.length() > 0) {
                            ((m_2) owner).y.setInApps(messagesArray);
                            ((m_2) owner).r();
                        } else {
                            ((m_2) owner).y.replaceInApps(new ArrayList<>());
                        }
                        new InsiderEvent("flush_event").build();
                    } else {
                        // When sdk_disabled is true, geofencing stops, b() runs and a log entry is
                        // written, then the method returns at once, so no later field is applied
                        // and m_2.h0 is not called. A false value is stored in x and processing
                        // goes on.
                        if (resultObject.has("sdk_disabled")) {
                            ((m_2) owner).x = resultObject.optBoolean("sdk_disabled");
                            if (((m_2) owner).x) {
                                GeofenceManager.stop();
                                ((m_2) owner).b(); // clearing intent if exists.
                                o_2.j(
                                        "push",
                                        "Pending push intent cleared due to SDK being disabled.",
                                        new JSONObject(),
                                        "InsiderCore-postStartRequest"
                                );
                                return;
                            }
                        }

                        // Under the store's lock b is set to true and a is emptied; a failure
                        // there is logged and the response keeps being applied.
                        if (((j0_2) payload) != j0_2.SESSION_START_REQUEST_REASON_FLUSH) {
                            u_2 eventStore = (u_2) p_2.d().b(u_2.class);
                            synchronized (eventStore) {
                                try {
                                    eventStore.b = true;
                                    eventStore.a.clear();
                                } catch (Exception e) {
                                    Insider.Instance.putException(e);
                                }
                            }
                        }

                        if (resultObject.has("passive_variables")) {
                            F1_2.b(((m_2) owner).v, resultObject.getJSONArray("passive_variables"));
                        }

                        // The contents array is passed both to F1_2.f with the context and to
                        // F1_2.c with z.
                        if (resultObject.has("contents")) {
                            F1_2.f(((m_2) owner).v, resultObject.getJSONArray("contents"));
                            F1_2.c(((m_2) owner).z, resultObject.getJSONArray("contents"));
                        }

                        // smart_recommendations goes to Y_2.e and is also saved as a string under
                        // insider_recommendation_endpoints in H; when the key is absent the saved
                        // value is removed, so endpoints from an earlier response are not kept.
                        if (resultObject.has("smart_recommendations")) {
                            Y_2.e(resultObject.getJSONObject("smart_recommendations"));
                            m_2 core = (m_2) owner;
                            JSONObject recommendationEndpoints = resultObject.getJSONObject("smart_recommendations");
                            try {
                                core.H.edit().putString("insider_recommendation_endpoints", String.valueOf(recommendationEndpoints)).apply();
                            } catch (Exception e) {
                                core.G(e);
                            }
                        } else {
                            m_2 core = (m_2) owner;
                            try {
                                core.H.edit().remove("insider_recommendation_endpoints").apply();
                            } catch (Exception e) {
                                core.G(e);
                            }
                        }
                        // new_id is read only when reset_iid is present. True calls a(), applies a
                        // non-empty new_id, then dispatches CoreAction(23) even without one; false
                        // only applies a non-empty new_id. Each applied id first removes
                        // retry_identity_request from G.
                        if (resultObject.has("reset_iid")) {
                            if (resultObject.getBoolean("reset_iid")) {
                                ((m_2) owner).a();
                                if (resultObject.has("new_id") && resultObject.getString("new_id").length() > 0) {
                                    String newId = resultObject.getString("new_id");
                                    ((m_2) owner).G.edit().remove("retry_identity_request").apply();
                                    ((m_2) owner).K.setInsiderID(newId);
                                }
                                ((m_2) owner).E(new CoreAction(23));
                            } else if (resultObject.has("new_id") && resultObject.getString("new_id").length() > 0) {
                                String newId = resultObject.getString("new_id");
                                ((m_2) owner).G.edit().remove("retry_identity_request").apply();
                                ((m_2) owner).K.setInsiderID(newId);
                            }
                        }

                        // The flag is written to G before start or stop runs; a missing key leaves
                        // amplification as it was.
                        if (resultObject.has("amplification")) {
                            if (resultObject.getBoolean("amplification")) {
                                Amplification.setEnabled(((m_2) owner).G, true);
                                Amplification.start(((m_2) owner).v);
                            } else {
                                Amplification.setEnabled(((m_2) owner).G, false);
                                Amplification.stop(((m_2) owner).v);
                            }
                        }

                        // This can only turn o_2.f on; false or a missing key leaves it unchanged.
                        if (resultObject.has("is_logging_enabled") && resultObject.getBoolean("is_logging_enabled")) {
                            o_2.f = true;
                        }

                        // Zero or negative intervals are ignored, keeping the previous o_2.g.
                        if (resultObject.has("log_flush_time_interval") && resultObject.getInt("log_flush_time_interval") > 0) {
                            o_2.g = resultObject.getInt("log_flush_time_interval");
                        }

                        // A non-empty session_id replaces o_2.c, including an id made by the error
                        // path of an earlier response.
                        if (resultObject.has("session_id") && resultObject.getString("session_id").length() > 0) {
                            o_2.b(o_2.c = resultObject.getString("session_id"));
                        }

                        // Unlike the log interval, any integer here, zero or negative included, is
                        // stored under insider_flush_interval.
                        if (resultObject.has("data_flushing_time_interval")) {
                            int flushInterval = resultObject.getInt("data_flushing_time_interval");
                            Context context = ((m_2) owner).v;
                            try {
                                X_2.c(context, "Insider").edit().putInt("insider_flush_interval", flushInterval).apply();
                            } catch (Exception e) {
                                Insider.Instance.putException(e);
                            }
                        }

                        D1_2.b(((m_2) owner).v);

                        // InAppStore.restore runs before the response's lists are set and
                        // registered below.
                        SharedPreferences preferences = X_2.c(((m_2) owner).v, "Insider");
                        InAppStore.restore(preferences);

                        // Missing arrays become empty ones, so a response without in-apps still
                        // replaces the stored list instead of keeping the old one.
                        JSONArray inappsArray = resultObject.optJSONArray("inapps");
                        if (inappsArray == null) {
                            inappsArray = new JSONArray();
                        }

                        JSONArray enhancedInappsArray = resultObject.optJSONArray("enhanced_inapps");
                        if (enhancedInappsArray == null) {
                            enhancedInappsArray = new JSONArray();
                        }

                        // The enhanced array goes to p_2.d().e() first; then inapps is set, and
                        // both arrays are registered in that order.
                        p_2.d().e().b(enhancedInappsArray);
                        ((m_2) owner).y.setInApps(inappsArray);
                        ((m_2) owner).y.registerInApps(inappsArray);
                        ((m_2) owner).y.registerInApps(enhancedInappsArray);

                        // In preview state 1 only test_inapp triggers remain: that list is read
                        // before clearTriggers and put back under its key in the map read earlier,
                        // then T0 with 2 is queued on the display queue's executor.
                        if (PreviewMode.state == 1) {
                            InAppStore inAppStore = ((m_2) owner).y;
                            HashMap triggerMap = (HashMap) inAppStore.triggerMap;
                            ArrayList testInApps = (ArrayList) triggerMap.get("test_inapp");
                            inAppStore.clearTriggers();
                            if (testInApps != null) {
                                triggerMap.put("test_inapp", testInApps);
                            }
                            Y0_2 displayQueue = p_2.d().e();
                            displayQueue.a.execute(new T0(displayQueue, 2));
                        } else if (v0_2.p || v0_2.v) {
                            // Outside preview state 1, when v0_2.p or v0_2.v is set, only
                            // session_start triggers remain and T0 with 0 is queued; v0_2.v is
                            // then cleared, so later responses enter this branch only if v0_2.p is
                            // set.
                            InAppStore inAppStore = ((m_2) owner).y;
                            HashMap triggerMap = (HashMap) inAppStore.triggerMap;
                            ArrayList sessionStartInApps = (ArrayList) triggerMap.get("session_start");
                            inAppStore.clearTriggers();
                            if (sessionStartInApps != null) {
                                triggerMap.put("session_start", sessionStartInApps);
                            }
                            Y0_2 displayQueue = p_2.d().e();
                            displayQueue.a.execute(new T0(displayQueue, 0));
                            v0_2.v = false;
                        }
                        ((m_2) owner).j0();
                        ((m_2) owner).u();
                        // w, when set, is handed back to y() after the in-app lists are in place.
                        if (((m_2) owner).w != null) {
                            ((m_2) owner).y(((m_2) owner).w);
                        }
                        // Geofence tracking starts only when both v0_2.h and v0_2.g are true.
                        if (v0_2.h && v0_2.g) {
                            L1_2.b(H0_2.startTrackingGeofence, Log.INFO);
                            ((m_2) owner).k0();
                        }
                        // The new o_2 is built with the owner's context and is not kept here.
                        new o_2(((m_2) owner).v);

                        // m_2.h0 ends a fully applied response here and, in the catch below, one
                        // that failed partway.
                        m_2.h0();
                        break;
                    }
                } catch (Exception exception) {
                    // Fields applied before the failing one stay applied and later ones are
                    // skipped; the exception goes to the owner's G.
                    m_2.h0();
                    ((m_2) owner).G(exception);
                }
                break;
            case 2:
                // A null or non-JSON response leaves resultObject null, so nothing is registered.
                String geofenceServiceResponse = (String) taskResult;
                super.onPostExecute(geofenceServiceResponse);
                try {
                    JSONObject resultObject = null;
                    try {
                        resultObject = new JSONObject(geofenceServiceResponse);
                    } catch (Exception ignored) {
                    }

                    // A response without a geofences key throws JSONException, caught and logged
                    // below; an empty array registers nothing.
                    if (resultObject != null && resultObject.getJSONArray("geofences").length() != 0) {
                        ArrayList geofences = GeofenceManager.parse(resultObject.getJSONArray("geofences"));

                        // Only the Google provider registers geofences. Any other provider is just
                        // logged as a warning.
                        switch (GeofenceManager.provider) {
                            case GOOGLE:
                                // The returned client is kept in GeofenceManager.client, built
                                // from the Context payload and Activity owner.
                                GeofenceManager.client = GeofenceRegistrar.register((Context) payload, (Activity) owner, geofences);
                                break;
                            default:
                                L1_2.b(H0_2.noActiveServiceProvider, Log.WARN);
                                break;
                        }
                    }
                } catch (Exception e) {
                    Insider.Instance.putException(e);
                }
                break;
        }
    }
}
