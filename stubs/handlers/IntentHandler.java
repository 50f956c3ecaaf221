// Stand-in for a plugin's intent handler; the intent lands inside the plugin and is logged.
package handlers;

import android.content.Intent;
import android.util.Log;

public class IntentHandler {
    public void handle(Intent intent) {
        Log.i("IntentHandler", "intent " + intent);
    }
}
