// Stand-in for WorkManager's WorkRequest: a unit of work under its id.
package common;

public final class WorkRequest {
    public final String id;

    public WorkRequest(String id) {
        this.id = id;
    }
}
