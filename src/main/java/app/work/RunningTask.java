/*
 * Immutable holder; the registry derives the map key from spec through WorkIds.from.
 */
package app.work;

import common.WorkRequest;

/**
 * A task that TaskRegistry holds under its work id until its future completes.
 */
public final class RunningTask {
    public final WorkRequest spec;

    public RunningTask(WorkRequest spec) {
        this.spec = spec;
    }
}
