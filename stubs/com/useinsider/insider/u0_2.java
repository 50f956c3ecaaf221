// Stand-in for the Insider SDK's session-stop callback.
package com.useinsider.insider;

public interface u0_2 {
    void b();
}
