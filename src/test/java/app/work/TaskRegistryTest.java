/*
 * Checks TaskRegistry with its listeners end to end. A finished task leaves the map, each listener
 * hears the id with a reschedule flag, and ExecutionHandler cancels the finished work and then
 * enqueues pending work on a recording scheduler. The direct executor runs every callback inside
 * complete, so assertions can follow straight after it.
 */
package app.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.work.impl.WorkDatabase;

import common.WorkRequest;

import futures.ResultFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import runtime.Configuration;

@RunWith(RobolectricTestRunner.class)
public class TaskRegistryTest {
    static final Executor DIRECT = Runnable::run;

    /**
     * Records each call as text, so the order of cancels and enqueues can be compared as a single
     * list.
     */
    static class RecordingScheduler implements WorkScheduler {
        final List<String> calls = new ArrayList<>();
        boolean busy;

        @Override
        public void cancelWork(String id) {
            calls.add("cancel " + id);
        }

        @Override
        public void enqueue(WorkRequest... requests) {
            for (WorkRequest request : requests) {
                calls.add("enqueue " + request.id);
            }
        }

        @Override
        public boolean isBusy() {
            return busy;
        }
    }

    final TaskRegistry registry = new TaskRegistry();
    final List<String> heard = new ArrayList<>();
    final RecordingScheduler scheduler = new RecordingScheduler();

    RunningTask start(String id, ResultFuture future) {
        RunningTask task = new RunningTask(new WorkRequest(id));
        registry.startWork(task, future, DIRECT);
        return task;
    }

    @Test
    public void finishedTaskLeavesRegistryAndPendingWorkIsScheduled() {
        WorkDatabase database = new WorkDatabase();
        database.pending.add(new WorkRequest("a"));
        database.pending.add(new WorkRequest("b"));
        database.pending.add(new WorkRequest("c"));
        registry.listeners.add((ExecutionListener) (workId, reschedule) -> heard.add(workId.id + " " + reschedule));
        // Limit 2 with three pending requests, so only a and b are expected to be enqueued, after
        // the cancel of w1.
        registry.listeners.add(new ExecutionHandler(DIRECT, List.of(scheduler), new Configuration(2), database));
        ResultFuture future = new ResultFuture();
        RunningTask task = start("w1", future);
        assertSame(task, registry.find("w1"));

        // A normal completion with false is expected to reach listeners as reschedule false.
        future.complete(false);

        assertNull(registry.find("w1"));
        assertEquals(List.of("w1 false"), heard);
        assertEquals(List.of("cancel w1", "enqueue a", "enqueue b"), scheduler.calls);
    }

    @Test
    public void failedFutureReschedulesNewerTaskStaysAndBusySchedulerIsSkipped() {
        // A busy scheduler still receives the cancel but no enqueue.
        scheduler.busy = true;
        registry.listeners.add((ExecutionListener) (workId, reschedule) -> heard.add(workId.id + " " + reschedule));
        registry.listeners.add(new ExecutionHandler(DIRECT, List.of(scheduler), new Configuration(5), new WorkDatabase()));
        ResultFuture failing = new ResultFuture();
        start("w1", failing);
        // Reusing id w1 replaces the first task in the map; the newer task's future never
        // completes in this test.
        RunningTask newer = start("w1", new ResultFuture());

        // An exceptional completion is expected to be reported as reschedule true. The registry
        // keeps the newer task because the entry under w1 is no longer the one that finished.
        failing.completeExceptionally(new IllegalStateException("worker failed"));

        assertSame(newer, registry.find("w1"));
        assertEquals(List.of("w1 true"), heard);
        assertEquals(List.of("cancel w1"), scheduler.calls);
    }
}
