// Stand-in for the Insider SDK's logger: writes at the given android.util.Log level.
package com.google.android.gms.internal.measurement;

import android.util.Log;

import java.util.Arrays;

public final class L1_2 {
    public static void b(Object logId, int level, Object... values) {
        Log.println(level, "L1_2", logId + " " + Arrays.toString(values));
    }
}
