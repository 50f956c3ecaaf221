// Stand-in for the Insider SDK's string result callback.
package com.useinsider.insider;

public interface N_2 {
    void a(String result);
}
