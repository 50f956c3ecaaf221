// Stand-in for WorkManager's SettableFuture of a worker's reschedule flag.
package futures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class ResultFuture extends CompletableFuture<Boolean> {
    public void addListener(Runnable listener, Executor executor) {
        whenCompleteAsync((result, failure) -> listener.run(), executor);
    }
}
