// Stand-in for the Insider SDK's enhanced in-app evaluator. Its in-app JSON is this stand-in's own:
// {"id":7,"priority":2,"event":"cart","delay":{"event":"buy","seconds":30,"params":2}}.
package com.useinsider.insider;

import builders.MatcherBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import timers.DelayedMatchTracker;

public final class Y0_2 {
    public final Executor a = Executors.newSingleThreadExecutor();
    public final HashMap b = new HashMap();
    public final Map c = new HashMap();
    public final HashMap d = new HashMap();
    public final Map f = new HashMap();
    public final DelayedMatchTracker g = new DelayedMatchTracker();
    public int h;

    public void a(int position, String key) {
        d.put(key, Integer.valueOf(position));
    }

    // Replaces the registered in-apps; null registers none.
    public void b(JSONArray inApps) {
        b.clear();
        c.clear();
        d.clear();
        f.clear();
        for (int i = 0; inApps != null && i < inApps.length(); i++) {
            JSONObject inApp = inApps.optJSONObject(i);
            JSONObject delay = inApp.optJSONObject("delay");
            String key = String.valueOf(inApp.optInt("id"));
            c1_2 delaySpec = delay == null ? null : new c1_2(delay.optString("event"), delay.opt("params"), delay.optInt("seconds"));
            b.put(key, new d1_2(inApp.optInt("id"), inApp.optInt("priority"), delaySpec));
            MatcherBuilder builder = new MatcherBuilder(0);
            builder.spec = inApp.optString("event");
            builder.params = inApp.opt("params");
            c.put(key, builder.build());
            f.put(key, new S0_2(inApp));
        }
    }
}
