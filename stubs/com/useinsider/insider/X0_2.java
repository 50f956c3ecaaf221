// Stand-in for the Insider SDK's delayed-result consumer: delivers the key's entry once the delay ends.
package com.useinsider.insider;

public final class X0_2 {
    public final Y0_2 a;
    public final String b;
    public final W0_2 c;

    public X0_2(Y0_2 a, String b, W0_2 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public void accept(Object candidate) {
        S0_2 entry = (S0_2) a.f.get(b);
        if (entry != null) {
            a.a(a.h, b);
        }
        c.accept(entry);
    }
}
