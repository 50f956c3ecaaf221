// Stand-in for the Insider SDK's in-app entry: its JSON.
package com.useinsider.insider;

import org.json.JSONObject;

public final class S0_2 {
    public final JSONObject a;

    public S0_2(JSONObject a) {
        this.a = a;
    }
}
