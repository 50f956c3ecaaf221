// Stand-in for the Insider SDK's user: holds the insider id.
package com.useinsider.insider;

public final class InsiderUser {
    public String insiderID;

    public String getInsiderID() {
        return insiderID;
    }

    public void setInsiderID(String insiderID) {
        this.insiderID = insiderID;
    }
}
