// Stand-in for the Insider SDK's result consumer: hands the entry to the callback.
package com.useinsider.insider;

public final class W0_2 {
    public final e a;

    public W0_2(e a) {
        this.a = a;
    }

    public void accept(Object entry) {
        a.a(entry);
    }
}
