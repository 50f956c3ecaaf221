// Stand-in for the Insider SDK's event: build() records it in the session's event store.
package com.useinsider.insider;

public final class InsiderEvent {
    public final String name;

    public InsiderEvent(String name) {
        this.name = name;
    }

    public void build() {
        u_2 store = (u_2) p_2.d().b(u_2.class);
        synchronized (store) {
            store.a.add(this);
        }
    }
}
