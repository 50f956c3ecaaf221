/*
 * Receives message center data as a JSONArray, converts it with g2_2.i and reports the resulting
 * list, or an error, through a ResultDispatcher wrapped around callback.
 */
package insider.callbacks;

import bridge.ResultDispatcher;

import channel.ResultCallback;

import com.google.android.gms.internal.measurement.g2_2;
import com.useinsider.insider.Insider;
import com.useinsider.insider.MessageCenterData;

import java.util.ArrayList;

import org.json.JSONArray;

public final class MessageCenterCallback implements MessageCenterData {

    /**
     * Must be set before loadMessageCenterData runs, since each call wraps it in a new
     * ResultDispatcher.
     */
    public ResultCallback callback;

    @Override
    public void loadMessageCenterData(JSONArray jsonArray) {
        ResultDispatcher dispatcher = new ResultDispatcher(callback, 1);
        try {
            ArrayList messageCenterList = g2_2.i(jsonArray);
            // A null list and a conversion exception both report an error under the same tag; only
            // the exception also goes to putException.
            if (messageCenterList == null) {
                dispatcher.error("[INSIDER][messageCenterData]", null, "Message Center returned null.");
                return;
            }
            dispatcher.success(messageCenterList);
        } catch (Exception e) {
            dispatcher.error("[INSIDER][messageCenterData]", null, "Message Center exception.");
            Insider.Instance.putException(e);
        }
    }
}
