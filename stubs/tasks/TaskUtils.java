// Stand-in for Play services' Tasks: call on an executor, await the result.
package tasks;

import completion.CompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class TaskUtils {
    public static Future call(Executor executor, Callable callable) {
        CompletionSource source = new CompletionSource();
        executor.execute(() -> {
            try {
                source.setResult(callable.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source;
    }

    public static Object await(Future task) throws Exception {
        // Blocks on any thread; Play services' await throws on the main thread.
        return task.get();
    }
}
