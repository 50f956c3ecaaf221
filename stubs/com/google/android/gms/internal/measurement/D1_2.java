// Stand-in for the Insider SDK's data flush scheduling.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.util.Log;

public final class D1_2 {
    public static void b(Context context) {
        Log.i("D1_2", "flush scheduled");
    }
}
