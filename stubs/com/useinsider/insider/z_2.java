// Stand-in for the Insider SDK's delay timers: pending futures by in-app id, and their scheduler.
package com.useinsider.insider;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class z_2 {
    public final ConcurrentHashMap a = new ConcurrentHashMap();
    public final ScheduledExecutorService b = Executors.newSingleThreadScheduledExecutor();
}
