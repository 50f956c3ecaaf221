/*
 * startWork is the only path that adds to the running map. Completion handling runs on the
 * executor passed in, so with a direct executor the listeners fire on the thread that completes
 * the future.
 */
package app.work;

import common.WorkIds;

import futures.ResultFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Holds the running tasks by work id and tells every ExecutionListener when one finishes.
 */
public final class TaskRegistry {
    public static final String TAG = "TaskRegistry";

    public final Object lock = new Object();
    public final List listeners = new ArrayList();
    /**
     * Keyed by work id string, so a second startWork with the same id replaces the earlier task;
     * TaskRegistryTest expects the earlier future's completion to leave the newer task in place.
     */
    public final HashMap running = new HashMap();

    public RunningTask find(String id) {
        return (RunningTask) running.get(id);
    }

    public void remove(String id) {
        running.remove(id);
    }

    /**
     * Stores task under its work id; when future completes, a kind 0 TaskRunnable on executor
     * removes it again and tells the listeners.
     */
    public void startWork(RunningTask task, ResultFuture future, Executor executor) {
        synchronized (lock) {
            running.put(WorkIds.from(task.spec).id, task);
        }
        future.addListener(new TaskRunnable(this, future, task, 0), executor);
    }
}
