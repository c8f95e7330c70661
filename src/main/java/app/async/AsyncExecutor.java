/*
 * Lazily creates one process-wide executor on a cached thread pool, which reuses idle threads and
 * starts new ones when all are busy.
 */
package app.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread.
 */
public class AsyncExecutor {
    public static AsyncExecutor instance;
    public final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * synchronized, so two threads calling at once cannot create two pools.
     */
    public static synchronized AsyncExecutor getInstance() {
        if (instance == null) {
            instance = new AsyncExecutor();
        }
        return instance;
    }

    public void execute(Runnable work) {
        executor.execute(work);
    }
}
