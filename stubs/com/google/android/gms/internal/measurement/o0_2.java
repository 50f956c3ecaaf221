// Stand-in for the analytics measurement client: runs actions, holds the user id.
package com.google.android.gms.internal.measurement;

public final class o0_2 {
    public String userId;

    public void c(Runnable action) {
        action.run();
    }
}
