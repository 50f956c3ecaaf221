// Stand-in for WorkManager's Clock.
package runtime;

public interface Clock {
}
