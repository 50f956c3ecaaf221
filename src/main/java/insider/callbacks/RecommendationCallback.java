/*
 * Routes two callback interfaces into one ResultCallback: each call wraps it in a new
 * ResultDispatcher and reports either a string from a() or the map that g2_2.j makes from
 * loadRecommendationData's JSON.
 */
package insider.callbacks;

import bridge.ResultDispatcher;

import channel.ResultCallback;

import com.google.android.gms.internal.measurement.g2_2;
import com.useinsider.insider.Insider;
import com.useinsider.insider.N_2;
import com.useinsider.insider.RecommendationEngine;

import java.util.HashMap;

import org.json.JSONObject;

public final class RecommendationCallback implements N_2, RecommendationEngine.SmartRecommendation {

    public final ResultCallback callback;

    public RecommendationCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(String result) {
        ResultDispatcher dispatcher = new ResultDispatcher(callback, 1);
        // A null result is reported as an empty string, so a() sends a success in every case.
        if (result != null) {
            dispatcher.success(result);
        } else {
            dispatcher.success("");
        }
    }

    @Override
    public void loadRecommendationData(JSONObject recommendations) {
        ResultDispatcher dispatcher = new ResultDispatcher(callback, 1);
        try {
            HashMap resultMap = g2_2.j(recommendations);
            // A null map from g2_2.j and a conversion exception both report an error; only the
            // exception is also passed to putException.
            if (resultMap == null) {
                dispatcher.error("[INSIDER][loadRecommendationData]", null, "Recommendation returned null.");
                return;
            }
            dispatcher.success(resultMap);
        } catch (Exception e) {
            dispatcher.error("[INSIDER][loadRecommendationData]", null, "Recommendation exception.");
            Insider.Instance.putException(e);
        }
    }
}
