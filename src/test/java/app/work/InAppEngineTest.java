/*
 * Exercises in-app evaluation run by TaskRunnable kind 5, kind 4 lookups by id, and kind 1 timer
 * runs. Candidates are registered from JSON, and events are recorded by building InsiderEvent
 * objects. The event store comes from the static p_2.d() lookup and would carry events between
 * tests, so it is cleared before each one. Results go into a list, or into a future when delivery
 * happens later on a timer thread.
 */
package app.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.useinsider.insider.InsiderEvent;
import com.useinsider.insider.S0_2;
import com.useinsider.insider.W0_2;
import com.useinsider.insider.Y0_2;
import com.useinsider.insider.p_2;
import com.useinsider.insider.u_2;
import com.useinsider.insider.z_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InAppEngineTest {
    /**
     * The same store that InsiderEvent.build() appends to, since the tests build events without
     * passing it.
     */
    final u_2 events = (u_2) p_2.d().b(u_2.class);
    final Y0_2 evaluator = new Y0_2();
    final List<Object> delivered = new ArrayList<>();

    @Before
    public void clearEvents() {
        events.a.clear();
    }

    void register(String inApps) throws Exception {
        evaluator.b(new JSONArray(inApps));
    }

    void evaluate() {
        // Kind 5 evaluates and passes each result, including null, to delivered.add.
        new TaskRunnable(evaluator, events, (com.useinsider.insider.e) delivered::add, 5).run();
    }

    static int id(Object entry) {
        // optInt returns 0 when the entry's JSON has no id.
        return ((S0_2) entry).a.optInt("id");
    }

    @Test
    public void lowestPriorityWinsTiesGoToTheLaterAndTheOthersRestart() throws Exception {
        // Ids 2 and 3 tie at priority 2, the lowest among cart candidates, id 1 has priority 5,
        // and id 4 waits for buy, so it never matches. The expected winner is 3, the later of the
        // tie. Ids 1 and 2 are expected to hold 2 in evaluator.d, and id 4 is expected to have no
        // entry.
        register("[{id:1,priority:5,event:'cart'},{id:2,priority:2,event:'cart'},"
                + "{id:3,priority:2,event:'cart'},{id:4,priority:1,event:'buy'}]");
        // The view event matches no candidate, which shows that unrelated events leave the choice
        // unchanged.
        new InsiderEvent("view").build();
        new InsiderEvent("cart").build();

        evaluate();

        assertEquals(1, delivered.size());
        assertEquals(3, id(delivered.get(0)));
        assertEquals(2, evaluator.d.get("1"));
        assertEquals(2, evaluator.d.get("2"));
        assertNull(evaluator.d.get("4"));
    }

    @Test
    public void nothingMatchingGivesNull() throws Exception {
        // Only a buy candidate exists, so the cart event is expected to give one delivery of null
        // rather than none.
        register("[{id:4,priority:1,event:'buy'}]");
        new InsiderEvent("cart").build();

        evaluate();

        assertEquals(1, delivered.size());
        assertNull(delivered.get(0));
    }

    @Test
    public void delayedWinnerIsDeliveredByItsTimer() throws Exception {
        // The delay names a cancelling event and a one-second wait; with no buy event the timer
        // fires and delivers id 7.
        register("[{id:7,priority:1,event:'cart',delay:{event:'buy',seconds:1}}]");
        new InsiderEvent("cart").build();
        CompletableFuture<Object> later = new CompletableFuture<>();

        // A future is used because the delivery arrives on the timer thread after run returns; get
        // allows three seconds for the one-second delay.
        new TaskRunnable(evaluator, events, (com.useinsider.insider.e) later::complete, 5).run();

        assertEquals(7, id(later.get(3, TimeUnit.SECONDS)));
        // Once fired, id 7 is expected gone from both the matchers map and the timers map.
        assertFalse(evaluator.g.matchers.containsKey("7"));
        assertFalse(evaluator.g.timers.a.containsKey("7"));
    }

    @Test
    public void pendingTimerStandsUntilTheDelayEventCancelsIt() throws Exception {
        register("[{id:7,priority:1,event:'cart',delay:{event:'buy',seconds:1}}]");
        new InsiderEvent("cart").build();
        evaluate();
        Future timer = (Future) evaluator.g.timers.a.get("7");

        // A second evaluation with no new event must keep the same timer object rather than
        // schedule another, and it delivers nothing.
        evaluate();
        assertSame(timer, evaluator.g.timers.a.get("7"));
        assertTrue(delivered.isEmpty());

        // The buy event is expected to cancel the pending timer and drop its key, and this
        // evaluation then delivers null because no other candidate matches.
        new InsiderEvent("buy").build();
        evaluate();
        assertTrue(timer.isCancelled());
        assertFalse(evaluator.g.timers.a.containsKey("7"));
        assertEquals(1, delivered.size());
        assertNull(delivered.get(0));
    }

    @Test
    public void cachedLookupGivesTheEntryOnceOrNull() throws Exception {
        register("[{id:7,priority:1,event:'cart'}]");
        // Calls evaluator.a(9, "7") and sets evaluator.h to 4 before the lookups; after the hit,
        // evaluator.d is expected to hold 4 for key 7.
        evaluator.a(9, "7");
        evaluator.h = 4;
        W0_2 consumer = new W0_2(delivered::add);

        // Kind 4 looks up by id string: "7" delivers its entry through the W0_2 wrapper, and the
        // unknown "8" delivers null.
        new TaskRunnable(evaluator, "7", consumer, 4).run();
        new TaskRunnable(evaluator, "8", consumer, 4).run();

        assertEquals(2, delivered.size());
        assertEquals(7, id(delivered.get(0)));
        assertEquals(4, evaluator.d.get("7"));
        assertNull(delivered.get(1));
    }

    @Test
    public void timerRunsItsTaskOnlyWhileItsKeyIsStoredAndReportsThrows() {
        z_2 timers = new z_2();
        // Scheduled an hour out, so the future cannot fire during the test and its cancellation is
        // what gets checked.
        Future future = timers.b.schedule(() -> { }, 1, TimeUnit.HOURS);
        timers.a.put("k", future);
        // kind 6 with no candidate throws when it runs
        TaskRunnable throwing = new TaskRunnable(evaluator.g, null, null, 6);

        // Kind 1 with a stored key is expected to cancel that future, remove the key and run the
        // wrapped task, whose exception becomes one log line under Insider instead of escaping.
        new TaskRunnable(timers, "k", throwing, 1).run();

        assertTrue(future.isCancelled());
        assertFalse(timers.a.containsKey("k"));
        assertEquals(1, ShadowLog.getLogsForTag("Insider").size());

        // The key is gone now, so the wrapped task does not run and the log count stays at 1.
        new TaskRunnable(timers, "k", throwing, 1).run();
        assertEquals(1, ShadowLog.getLogsForTag("Insider").size());
    }
}
