/*
 * Reacts to a finished work item by running an ExecutionTask on its executor, built from the
 * callback list, configuration and database given at construction.
 */
package app.work;

import androidx.work.impl.WorkDatabase;

import common.WorkId;

import java.util.List;
import java.util.concurrent.Executor;

import runtime.Configuration;

public final class ExecutionHandler implements ExecutionListener {
    public final Executor executor;
    public final List callbacks;
    public final Configuration config;
    public final WorkDatabase database;

    public ExecutionHandler(Executor executor, List callbacks, Configuration config, WorkDatabase database) {
        this.executor = executor;
        this.callbacks = callbacks;
        this.config = config;
        this.database = database;
    }

    @Override
    public final void onExecuted(WorkId workId, boolean needsReschedule) {
        // A new task is built for each notification. Only the work id is passed on,
        // needsReschedule is not used, and the trailing argument is always 0.
        this.executor.execute(new ExecutionTask(this.callbacks, workId, this.config, this.database, 0));
    }
}
