// Stand-in for the Insider SDK's component holder: one evaluator and one event store.
package com.useinsider.insider;

public final class p_2 {
    static final p_2 INSTANCE = new p_2();

    public final Y0_2 evaluator = new Y0_2();
    public final u_2 events = new u_2();

    public static p_2 d() {
        return INSTANCE;
    }

    public Y0_2 e() {
        return evaluator;
    }

    public Object b(Class type) {
        return type == u_2.class ? events : null;
    }
}
