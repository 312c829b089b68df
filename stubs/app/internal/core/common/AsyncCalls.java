// Stand-in for Firebase's Tasks.call: runs a task on the given executor.
package app.internal.core.common;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class AsyncCalls {
    private AsyncCalls() {
    }

    public static void submit(Executor executor, Callable<?> task) {
        executor.execute(() -> {
            try {
                task.call();
            } catch (Exception e) {
                Log.w("AsyncCalls", "task failed", e);
            }
        });
    }
}
