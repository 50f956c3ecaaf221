// Stand-in for the Insider SDK's entry point; what it hands on lands inside the SDK and is logged.
package com.useinsider.insider;

import android.content.Context;
import android.util.Log;

import messaging.PushMessage;

public final class Insider {
    public static Insider Instance = new Insider();

    public void putException(Exception e) {
        Log.w("Insider", "exception: " + e);
    }

    public void handleFCMNotification(Context context, PushMessage message) {
        Log.i("Insider", "push: " + message.data);
    }

    public static void c(Insider insider, String saleId, InsiderProduct product) {
        Log.i("Insider", "purchase " + saleId + ": " + product);
    }

    // The push provider is a setting in the Insider preferences.
    public String getCurrentProvider(Context context) {
        return X_2.c(context, "Insider").getString("provider", "google");
    }
}
