// Stand-in for the Insider SDK's recommendation engine callbacks.
package com.useinsider.insider;

import org.json.JSONObject;

public final class RecommendationEngine {
    public interface SmartRecommendation {
        void loadRecommendationData(JSONObject recommendations);
    }
}
