// Stand-in for the Insider SDK's core: the state a session start reads and changes; the rest of
// what it does lands inside the SDK and is logged.
package com.useinsider.insider;

import actions.CoreAction;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

import messaging.InAppStore;

public final class m_2 {

    /** Session timing. */
    public static final class Timing {
        public long p;
    }

    public final Context v;
    public final InsiderUser K = new InsiderUser();
    public boolean t;
    public boolean x;
    public final InAppStore y = new InAppStore();
    public Intent w;
    public final SharedPreferences G;
    public final SharedPreferences H;
    public final Timing z = new Timing();

    public m_2(Context context) {
        v = context;
        G = X_2.c(context, "Insider");
        H = X_2.c(context, "InsiderRecommendation");
    }

    public void a() {
        K.setInsiderID(UUID.randomUUID().toString());
    }

    public void b() {
        w = null;
    }

    public void G(Exception e) {
        Insider.Instance.putException(e);
    }

    public void v(int reason) {
        Log.i("m_2", "v " + reason);
    }

    public void E(CoreAction action) {
        Log.i("m_2", "action " + action.kind);
    }

    public void j0() {
        Log.i("m_2", "j0");
    }

    public void u() {
        Log.i("m_2", "u");
    }

    public void r() {
        Log.i("m_2", "r");
    }

    public void y(Intent intent) {
        Log.i("m_2", "pending intent " + intent);
    }

    public void k0() {
        Log.i("m_2", "k0: geofence tracking");
    }

    public static void h0() {
        Log.i("m_2", "h0");
    }
}
