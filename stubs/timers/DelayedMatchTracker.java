// Stand-in for the Insider SDK's delayed-match tracking: matchers and start positions by in-app id.
package timers;

import com.useinsider.insider.z_2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

public final class DelayedMatchTracker {
    public final ConcurrentHashMap matchers = new ConcurrentHashMap();
    public final ConcurrentHashMap startPositions = new ConcurrentHashMap();
    public final z_2 timers = new z_2();

    public void finish(String key) {
        matchers.remove(key);
        startPositions.remove(key);
        Future timer = (Future) timers.a.remove(key);
        if (timer != null) {
            timer.cancel(false);
        }
    }
}
