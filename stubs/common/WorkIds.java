// Stand-in for WorkManager's work id helpers.
package common;

public final class WorkIds {
    public static WorkId from(WorkRequest request) {
        return new WorkId(request.id);
    }
}
