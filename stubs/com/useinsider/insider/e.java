// Stand-in for the Insider SDK's in-app result callback.
package com.useinsider.insider;

public interface e {
    void a(Object entry);
}
