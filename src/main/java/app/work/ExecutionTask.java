/*
 * Cancellation at every scheduler always runs before any enqueue. The request array is built once
 * and shared by every idle scheduler.
 */
package app.work;

import androidx.work.impl.WorkDatabase;

import common.WorkId;
import common.WorkRequest;

import java.util.List;

import runtime.Configuration;

/**
 * Run after a task has executed: cancels its work id at every scheduler, then hands the pending
 * requests, at most the configured limit, to each scheduler that is not busy.
 */
public final class ExecutionTask implements Runnable {
    public final int kind;
    public final List schedulers;
    public final WorkId workId;
    public final Configuration config;
    public final WorkDatabase database;

    public ExecutionTask(List schedulers, WorkId workId, Configuration config, WorkDatabase database, int kind) {
        this.kind = kind;
        this.schedulers = schedulers;
        this.workId = workId;
        this.config = config;
        this.database = database;
    }

    @Override
    public final void run() {
        // cancelWork gets the bare id string, so the finished work is withdrawn from each
        // scheduler before pending work is handed out.
        for (Object scheduler : schedulers) {
            ((WorkScheduler) scheduler).cancelWork(workId.id);
        }
        List pending = database.pending;
        // Takes the first min(limit, size) pending requests in list order. With limit 2 and
        // pending a, b and c, the array is [a, b], as TaskRegistryTest expects. A limit of zero
        // gives an empty array, and a negative limit makes subList throw.
        WorkRequest[] requests = (WorkRequest[]) pending.subList(0, Math.min(config.maxSchedulerLimit, pending.size())).toArray(new WorkRequest[0]);
        for (Object scheduler : schedulers) {
            // A busy scheduler is skipped for this run only, though it still got the cancel above.
            if (!((WorkScheduler) scheduler).isBusy()) {
                ((WorkScheduler) scheduler).enqueue(requests);
            }
        }
    }
}
