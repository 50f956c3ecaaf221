// Stand-in for the Insider SDK's log ids.
package com.useinsider.insider;

public enum H0_2 {
    sessionStartRequest, sessionStartResponse, sessionStartResponseError, startTrackingGeofence, noActiveServiceProvider
}
