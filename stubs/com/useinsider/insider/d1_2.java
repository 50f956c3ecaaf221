// Stand-in for the Insider SDK's in-app candidate: id, priority and optional delay.
package com.useinsider.insider;

public final class d1_2 {
    public final int a;
    public final int e;
    public final c1_2 j;

    public d1_2(int a, int e, c1_2 j) {
        this.a = a;
        this.e = e;
        this.j = j;
    }
}
