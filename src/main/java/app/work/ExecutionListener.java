/*
 * A single-method callback; tests register lambdas and ExecutionHandler as implementations.
 */
package app.work;

import common.WorkId;

/**
 * Told by TaskRegistry when a task has finished, and whether its work needs another run.
 */
public interface ExecutionListener {
    void onExecuted(WorkId workId, boolean needsReschedule);
}
