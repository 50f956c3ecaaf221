/*
 * Checks that the message-center and recommendation callbacks turn org.json values into plain
 * Lists and Maps before passing them to a ResultCallback, and what they send for null input. The
 * recorder stores successes as values and errors as code plus details, so both end up in one list.
 */
package insider.callbacks;

import static org.junit.Assert.assertEquals;

import channel.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {
    final List<Object> sent = new ArrayList<>();
    final ResultCallback result = new ResultCallback() {
        @Override
        public void success(Object value) {
            sent.add(value);
        }

        @Override
        public void error(String code, String message, Object details) {
            // Joins code and details with a space, so a fixed text can match either an error or a
            // success carrying the same string.
            sent.add(code + " " + details);
        }
    };

    @Test
    public void messageCenterDataReachesFlutterAsListsAndMaps() throws Exception {
        MessageCenterCallback callback = new MessageCenterCallback();
        callback.callback = result;

        callback.loadMessageCenterData(new JSONArray("[{title:'a',tags:['x',{n:1}]}]"));
        // A null array is expected to send the fixed message-center exception text in place of
        // data.
        callback.loadMessageCenterData(null);

        // Nested JSON is expected to be converted recursively: the tags array becomes a List
        // holding a String and a Map.
        assertEquals(List.of(List.of(Map.of("title", "a", "tags", List.of("x", Map.of("n", 1))))), sent.subList(0, 1));
        assertEquals("[INSIDER][messageCenterData] Message Center exception.", sent.get(1));
    }

    @Test
    public void recommendationResultsReachFlutter() throws Exception {
        RecommendationCallback callback = new RecommendationCallback(result);

        callback.a("items");
        // callback.a sends its string, and a null string is expected to arrive as an empty string.
        callback.a(null);
        callback.loadRecommendationData(new JSONObject("{data:[{id:1}]}"));
        callback.loadRecommendationData(null);

        // A JSONObject becomes a Map whose data entry is a List of Maps, and null input is
        // expected to give the recommendation exception text.
        assertEquals(List.of("items", "", Map.of("data", List.of(Map.of("id", 1))),
                "[INSIDER][loadRecommendationData] Recommendation exception."), sent);
    }
}
