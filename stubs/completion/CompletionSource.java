// Stand-in for Play services' TaskCompletionSource, readable as a Future.
package completion;

import java.util.concurrent.CompletableFuture;

public final class CompletionSource extends CompletableFuture {
    public void setResult(Object result) {
        // A second result is ignored here; Play services throws instead.
        complete(result);
    }

    public void setException(Exception e) {
        completeExceptionally(e);
    }
}
