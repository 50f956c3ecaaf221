// Stand-in for the Insider SDK's delay spec: the event that ends the wait, its params, the seconds.
package com.useinsider.insider;

public final class c1_2 {
    public final String a;
    public final Object b;
    public final int c;

    public c1_2(String a, Object b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
