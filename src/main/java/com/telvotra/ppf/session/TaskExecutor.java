package com.telvotra.ppf.session;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Executes tasks in a thread pool.
 */
public final class TaskExecutor {
    private static int TIMEOUT_SECONDS = 10;
    /**
     * A cached pool creates threads on demand. Submitted tasks may run at the same time and finish
     * in any order.
     */
    private ExecutorService pool = Executors.newCachedThreadPool();

    /**
     * Shutdown all threads in the pool.
     * <p>
     * Waits up to TIMEOUT_SECONDS for running tasks to finish, then forces them to stop and waits once more.
     */
    final void shutdown() {
        pool.shutdown();

        try {
            // Each wait lasts up to 10 seconds, so shutdown can block for up to 20 seconds in
            // total.
            if (!pool.awaitTermination(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                pool.shutdownNow();

                if (!pool.awaitTermination(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                    AndroidLogger.getInstance().error(ServiceType.APPLICATION, "ThreadPool did not terminate");
                }
            }
        } catch (InterruptedException iex) {
            // If interrupted while waiting, running tasks are forced to stop and the interrupt
            // flag is restored.
            pool.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Execute a task in the thread pool.
     *
     * @param runnable the task to run.
     */
    public final void execute(final Runnable runnable) {
        // With submit, an exception thrown by the task is held in the returned Future, which is
        // discarded here, so it is logged before it leaves the task.
        pool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    AndroidLogger.getInstance().error(ServiceType.APPLICATION, "Task failed: " + e);
                    throw e;
                }
            }
        });
    }
}
