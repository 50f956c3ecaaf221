/*
 * Scheduler contract: enqueue requests, cancel work by id, report busy state.
 */
package app.work;

import common.WorkRequest;

public interface WorkScheduler {
    void cancelWork(String id);

    void enqueue(WorkRequest... requests);

    boolean isBusy();
}
