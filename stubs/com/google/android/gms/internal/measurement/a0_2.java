// Stand-in for the analytics action that sets the user id on the measurement client.
package com.google.android.gms.internal.measurement;

public final class a0_2 implements Runnable {
    public final o0_2 client;
    public final String userId;

    public a0_2(o0_2 client, String userId) {
        this.client = client;
        this.userId = userId;
    }

    @Override
    public void run() {
        client.userId = userId;
    }
}
