/*
 * Holds state that Personalization logging shares across runs and has no logic of its own. It
 * keeps the provider itself rather than a connector. Collections.synchronizedMap makes each single
 * call on the map lock on the wrapper.
 */
package app.work;

import inject.Provider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The last personalization choice logged for each config key, and where the analytics connector
 * comes from.
 */
public final class AssignmentTracker {
    public final Provider connectorProvider;
    public final Map assignments = Collections.synchronizedMap(new HashMap());

    public AssignmentTracker(Provider connectorProvider) {
        this.connectorProvider = connectorProvider;
    }
}
