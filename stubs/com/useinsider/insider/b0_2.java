// Stand-in for the Insider SDK's request types.
package com.useinsider.insider;

public enum b0_2 {
    START, STOP, GEOFENCE_GET
}
