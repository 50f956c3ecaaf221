// Stand-in for the Insider SDK's session start reasons; t is what the request sends.
package com.useinsider.insider;

public enum j0_2 {
    SESSION_START_REQUEST_REASON_LAUNCH("launch"),
    SESSION_START_REQUEST_REASON_FLUSH("flush"),
    SESSION_START_REQUEST_REASON_PARTNER_NAME_CHANGE("partner_name_change");

    public final String t;

    j0_2(String t) {
        this.t = t;
    }
}
