/*
 * Runs InsiderRequestTask and related TaskRunnable kinds against a local InsiderServer that
 * records each request path and body and returns a configured answer. A session start posts the
 * identity and device payload. The tests then inspect what the response changed: identity,
 * preferences, the session id, in-apps by trigger and the event store. Much of this state lives in
 * static fields, so setup resets them before every test. finish waits for the background work and
 * then drains the main looper, so the post-execute steps have run before any assertion.
 */
package insider.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import app.work.TaskRunnable;

import com.useinsider.insider.Insider;
import com.useinsider.insider.InsiderEvent;
import com.useinsider.insider.InsiderProduct;
import com.useinsider.insider.X_2;
import com.useinsider.insider.g0_2;
import com.useinsider.insider.j0_2;
import com.useinsider.insider.m_2;
import com.useinsider.insider.o_2;
import com.useinsider.insider.p_2;
import com.useinsider.insider.u_2;
import com.useinsider.insider.v0_2;

import common.ContextHolder;

import geofence.GeofenceManager;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import preview.PreviewMode;

@RunWith(RobolectricTestRunner.class)
public class InsiderRequestTaskTest {
    final Context context = RuntimeEnvironment.getApplication();
    final u_2 events = (u_2) p_2.d().b(u_2.class);
    InsiderServer server;

    @Before
    public void startServer() throws Exception {
        server = new InsiderServer();
        server.pointAt(context);
        // Static state persists between tests in one process; a leftover PreviewMode.state or
        // geofence provider would change which triggers and geofence steps a later test sees.
        events.a.clear();
        o_2.c = null;
        v0_2.p = v0_2.v = v0_2.h = v0_2.g = false;
        PreviewMode.state = 0;
        GeofenceManager.provider = g0_2.GOOGLE;
        GeofenceManager.client = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void finish(AsyncTask task) throws Exception {
        // get bounds the wait to five seconds and rethrows a failure from the background step;
        // idle then runs what the task posted to the main thread.
        task.get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The answer is set before the core is built, and the local id is fixed to iid-1 so the
     * request's insider_id is known.
     */
    m_2 start(j0_2 reason, String answer) throws Exception {
        server.answer = answer;
        m_2 core = new m_2(context);
        core.K.setInsiderID("iid-1");
        finish(new InsiderRequestTask(core, reason, 1).execute());
        return core;
    }

    static boolean logged(String tag, String text) {
        // Substring match against any message under the tag, so a short marker such as j0 or flush
        // is enough.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    static List<String> eventNames(u_2 store) {
        return store.a.stream().map(event -> ((InsiderEvent) event).name).toList();
    }

    @Test
    public void sessionStartPostsTheRequestAndAppliesTheResponse() throws Exception {
        v0_2.b = "shop";
        // Seeds a pending identity retry and amplification on, so the test can see the response
        // clear the retry key and turn amplification off.
        X_2.c(context, "Insider").edit().putString("retry_identity_request", "1").putBoolean("amplification_enabled", true).commit();

        m_2 core = start(j0_2.SESSION_START_REQUEST_REASON_LAUNCH, "{new_id:'iid-2',reset_iid:false,session_id:'s-9',amplification:false,"
                + "log_flush_time_interval:30,data_flushing_time_interval:15,smart_recommendations:{url:'r'},"
                + "inapps:[{id:1,trigger:'cart'}],enhanced_inapps:[{id:7,priority:1,event:'cart',trigger:'cart'}]}");

        // Requests are recorded as the path, a space, then the JSON body, so stripping "/start "
        // leaves the body.
        JSONObject request = new JSONObject(server.requests.get(0).substring("/start ".length()));
        assertEquals("iid-1", request.getString("insider_id"));
        assertEquals("shop", request.getString("partner_name"));
        assertEquals("launch", request.getString("reason"));
        // udid is expected to equal the value already in the Insider preferences.
        assertEquals(context.getSharedPreferences("Insider", 0).getString("udid", null), request.getString("udid"));
        assertEquals("1.0", request.getJSONObject("device_info").getString("app_version"));
        assertTrue(core.t);
        assertEquals("iid-2", core.K.getInsiderID());
        assertFalse(core.G.contains("retry_identity_request"));
        assertFalse(core.G.getBoolean("amplification_enabled", true));
        assertEquals("s-9", o_2.c);
        assertEquals(30, o_2.g);
        // data_flushing_time_interval 15 is expected to be stored as insider_flush_interval, while
        // log_flush_time_interval 30 lands in o_2.g.
        assertEquals(15, X_2.c(context, "Insider").getInt("insider_flush_interval", 0));
        assertEquals("{\"url\":\"r\"}", core.H.getString("insider_recommendation_endpoints", null));
        assertEquals(1, core.y.inApps.size());
        // The plain in-app and the enhanced in-app share the cart trigger, so that trigger lists
        // two entries while inApps holds only the plain one.
        assertEquals(2, ((List) core.y.triggerMap.get("cart")).size());
        // Enhanced in-app 7 is expected to be registered under its id in the evaluator reached
        // through p_2.d().e().
        assertNotNull(p_2.d().e().f.get("7"));
        assertTrue(events.b);
    }

    @Test
    public void failedAndFlushAnswersTakeTheirOwnPaths() throws Exception {
        // An unparseable answer is still expected to set core.t and log under both tags, with the
        // session id falling back to a non-negative integer string.
        m_2 core = start(j0_2.SESSION_START_REQUEST_REASON_LAUNCH, "not json");
        assertTrue(core.t);
        assertTrue(logged("m_2", "j0") && logged("D1_2", "flush"));
        assertTrue(Integer.parseInt(o_2.c) >= 0);
        // Clears the logs so the flush run's absence check does not see the first run's entries.
        ShadowLog.reset();

        // A flush answer is expected to apply in-apps and record one flush_event, but not to take
        // the session id or log the j0 marker.
        core = start(j0_2.SESSION_START_REQUEST_REASON_FLUSH, "{inapps:[{id:1,trigger:'cart'}],session_id:'s-1'}");
        assertEquals(1, core.y.inApps.size());
        assertEquals(List.of("flush_event"), eventNames(events));
        assertFalse(logged("m_2", "j0"));
        assertFalse("s-1".equals(o_2.c));
    }

    @Test
    public void disabledSdkStopsGeofencingAndAppliesNothingElse() throws Exception {
        // A non-null client lets the test see the disabled answer clear it.
        GeofenceManager.client = new Object();
        m_2 core = new m_2(context);
        core.w = new Intent("push");
        server.answer = "{sdk_disabled:true,session_id:'s-2',inapps:[{id:1}]}";

        finish(new InsiderRequestTask(core, j0_2.SESSION_START_REQUEST_REASON_LAUNCH, 1).execute());

        // sdk_disabled is expected to set core.x and drop the intent and the geofence client, and
        // to skip the session id and in-apps carried in the same answer.
        assertTrue(core.x);
        assertNull(core.w);
        assertNull(GeofenceManager.client);
        assertNull(o_2.c);
        assertTrue(core.y.inApps.isEmpty());
    }

    @Test
    public void previewAndSessionStartKeepOnlyTheirTriggersAndGeofencingNeedsBothFlags() throws Exception {
        String answer = "{reset_iid:true,inapps:[{id:1,trigger:'cart'},{id:2,trigger:'test_inapp'},{id:3,trigger:'session_start'}]}";
        // An old endpoint is stored so the test can see it removed when the answer carries no
        // smart_recommendations.
        X_2.c(context, "InsiderRecommendation").edit().putString("insider_recommendation_endpoints", "old").commit();
        // Preview state 1 is expected to keep only the test_inapp trigger, and with only v0_2.h
        // set no geofence step is logged.
        PreviewMode.state = 1;
        v0_2.h = true;
        m_2 core = start(j0_2.SESSION_START_REQUEST_REASON_LAUNCH, answer);
        assertEquals(List.of("test_inapp"), List.copyOf(core.y.triggerMap.keySet()));
        assertFalse(logged("m_2", "geofence"));
        assertFalse(core.H.contains("insider_recommendation_endpoints"));
        // reset_iid true is expected to replace iid-1 with a different id and to log action 23.
        assertFalse("iid-1".equals(core.K.getInsiderID()));
        assertTrue(logged("m_2", "action 23"));

        PreviewMode.state = 0;
        // Outside preview only the session_start trigger is kept, and with v0_2.p and v0_2.g also
        // set the geofence step is logged.
        v0_2.p = v0_2.g = true;
        assertEquals(List.of("session_start"), List.copyOf(start(j0_2.SESSION_START_REQUEST_REASON_LAUNCH, answer).y.triggerMap.keySet()));
        assertTrue(logged("m_2", "geofence"));
    }

    @Test
    public void stopPayloadIsPostedBeforeTheCallbackRuns() throws Exception {
        int[] seen = {-1};
        // The callback records the request count at the moment it runs, so a count of 1 shows kind
        // 3 finished the /stop post first.
        new TaskRunnable(new ContextHolder(context), new JSONObject("{session:'s'}"),
                (com.useinsider.insider.u0_2) () -> seen[0] = server.requests.size(), 3).run();

        assertEquals(List.of("/stop {\"session\":\"s\"}"), server.requests);
        assertEquals(1, seen[0]);
    }

    @Test
    public void pushPayloadIsReplayedForGoogleAndOtherOnly() throws Exception {
        HashMap<String, String> payload = new HashMap<>();
        payload.put("title", "hi");
        // Type 0 replays the payload; with the default provider the log is expected to show the
        // payload and a google.to entry.
        finish(new InsiderRequestTask(new NotificationHandler(context), payload, 0).execute());
        assertTrue(logged("Insider", "title=hi") && logged("Insider", "google.to=insider"));

        ShadowLog.reset();
        // With provider huawei in preferences nothing is expected to be logged, so the replay is
        // skipped.
        X_2.c(context, "Insider").edit().putString("provider", "huawei").commit();
        finish(new InsiderRequestTask(new NotificationHandler(context), payload, 0).execute());
        assertTrue(ShadowLog.getLogsForTag("Insider").isEmpty());
    }

    @Test
    public void geofencesAreRegisteredForTheGoogleProviderOnly() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // For the Google provider the returned geofence list is expected to land in
        // GeofenceManager.client.
        server.answer = "{geofences:[{id:'g1'}]}";
        // The JSON passed to execute is expected to be posted to /geofences.
        finish(new InsiderRequestTask(context, activity).execute(new JSONObject[]{new JSONObject("{lat:1}")}));
        assertEquals("/geofences {\"lat\":1}", server.requests.get(0));
        assertEquals("g1", ((JSONObject) ((List) GeofenceManager.client).get(0)).getString("id"));

        GeofenceManager.client = null;
        // With the Huawei provider nothing is registered, and a noActiveServiceProvider log is
        // expected.
        GeofenceManager.provider = g0_2.HUAWEI;
        finish(new InsiderRequestTask(context, activity).execute(new JSONObject[]{new JSONObject()}));
        assertNull(GeofenceManager.client);
        assertTrue(logged("L1_2", "noActiveServiceProvider"));

        // An answer without a geofences key is expected to log an exception under the Insider tag.
        server.answer = "{}";
        finish(new InsiderRequestTask(context, activity).execute(new JSONObject[]{new JSONObject()}));
        assertTrue(logged("Insider", "exception"));
    }

    @Test
    public void purchaseReachesInsider() {
        // Kind 2 passes the sale id and product to Insider.Instance, and a purchase line naming
        // sale-1 is expected in the log.
        new TaskRunnable(Insider.Instance, "sale-1", new InsiderProduct(), 2).run();
        assertTrue(logged("Insider", "purchase sale-1"));
    }
}
