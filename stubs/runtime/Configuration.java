// Stand-in for WorkManager's Configuration: how many pending requests one scheduling pass hands on.
package runtime;

public final class Configuration {
    public final int maxSchedulerLimit;

    public Configuration(int maxSchedulerLimit) {
        this.maxSchedulerLimit = maxSchedulerLimit;
    }
}
