/*
 * Keeps one lazily created, process-wide executor backed by a fixed pool of 10 threads. submit
 * rebuilds the pool when it finds it shut down, so the singleton stays usable after a shutdown,
 * and submitTask also records that a task was handed over. getInstance reads the volatile field
 * without locking, and createInstance checks it again under the class lock so that only one
 * instance is built.
 */
package app.deeplink;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskExecutor {
    public static volatile TaskExecutor instance;
    public ExecutorService executor;
    public boolean taskSubmitted = false;

    public TaskExecutor() {
        initPool();
    }

    public static TaskExecutor getInstance() {
        if (null == instance) {
            createInstance();
        }
        return instance;
    }

    public static synchronized void createInstance() {
        if (null == instance) {
            instance = new TaskExecutor();
        }
    }

    /**
     * The shutdown check and the rebuild happen under the instance lock, so two callers cannot
     * both replace a dead pool; the submit itself runs outside the lock.
     */
    public Future<?> submit(Runnable task) {
        synchronized (this) {
            if (executor.isShutdown()) {
                initPool();
            }
        }
        return executor.submit(task);
    }

    public boolean isTaskSubmitted() {
        return taskSubmitted;
    }

    /**
     * The flag is set before the task is queued and is not cleared anywhere in this class.
     */
    public Future<?> submitTask(Runnable task) {
        taskSubmitted = true;
        return submit(task);
    }

    /**
     * Called from the constructor and from submit, it replaces the executor field with a new pool
     * of 10 threads.
     */
    public final synchronized void initPool() {
        executor = Executors.newFixedThreadPool(10);
    }
}
