// Stand-in for the Insider SDK's preferences access.
package com.useinsider.insider;

import android.content.Context;
import android.content.SharedPreferences;

public final class X_2 {
    public static SharedPreferences c(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
