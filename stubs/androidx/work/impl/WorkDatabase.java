// Stand-in for WorkManager's Room database: the pending work requests, in memory.
package androidx.work.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Kept only in memory; WorkManager's WorkDatabase persists work in Room.
 */
public final class WorkDatabase {
    public final List pending = new ArrayList();
}
