// Stand-in for WorkManager's WorkGenerationalId.
package common;

public final class WorkId {
    public final String id;

    public WorkId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Gives only the id; WorkManager's also carries a generation.
        return id;
    }
}
