/*
 * Wraps a required Clock in an immutable holder and rejects null at construction.
 */
package app.work;

import checks.NullChecks;
import runtime.Clock;

public final class ClockHolder {
    public final Clock clock;

    public ClockHolder(Clock clock) {
        NullChecks.checkParameter(clock, "clock");
        this.clock = clock;
    }
}
