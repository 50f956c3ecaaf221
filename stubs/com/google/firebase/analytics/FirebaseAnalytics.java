// Stand-in for Firebase Analytics: holds its measurement client.
package com.google.firebase.analytics;

import com.google.android.gms.internal.measurement.o0_2;

public final class FirebaseAnalytics {
    public final o0_2 a;

    public FirebaseAnalytics(o0_2 a) {
        this.a = a;
    }
}
