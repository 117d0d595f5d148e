package com.core.concurrent;

import com.a.log.Logger;

import java.util.Vector;

/**
 * Runs posted tasks one by one on its own thread. Tasks may be posted before start and while
 * stopped; they run once the queue is (re)started. A task that throws is logged and skipped.
 */
public final class TaskQueue {

    private final int capacity;
    private final String name;
    private final Vector tasks = new Vector();
    private Thread thread;
    private boolean stopRequested;
    private boolean busy;

    public TaskQueue(int capacity, String name) {
        this.capacity = capacity;
        this.name = name;
    }

    /**
     * @param autoStart whether to start the thread now
     */
    public TaskQueue(int capacity, String name, boolean autoStart) {
        this(capacity, name);
        if (autoStart) {
            start();
        }
    }

    /** Queues a task; when capacity tasks wait already, the task is dropped and logged. */
    public synchronized void post(Runnable task) {
        if (task == null) {
            throw new IllegalArgumentException("Task cannot be null");
        }
        if (tasks.size() >= capacity) {
            Logger.warn(name, "Queue full, task dropped");
            return;
        }
        tasks.addElement(task);
        notifyAll();
    }

    /** Starts the thread unless it runs. */
    public synchronized void start() {
        if (thread != null && thread.isAlive() && !stopRequested) {
            return;
        }
        stopRequested = false;
        final Thread worker = new Thread(name) {
            @Override
            public void run() {
                loop(this);
            }
        };
        thread = worker;
        worker.start();
    }

    private void loop(Thread self) {
        while (true) {
            Runnable task;
            synchronized (this) {
                while (thread == self && !stopRequested && (tasks.isEmpty() || busy)) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        // re-checks whether this thread is still asked to run
                    }
                }
                if (thread != self || stopRequested) {
                    return;
                }
                task = (Runnable) tasks.elementAt(0);
                tasks.removeElementAt(0);
                busy = true;
            }
            try {
                task.run();
            } catch (RuntimeException e) {
                Logger.error(name, "Task failed", e);
            } finally {
                synchronized (this) {
                    busy = false;
                    notifyAll();
                }
            }
        }
    }

    /**
     * Stops the thread after its current task; tasks not yet run stay queued.
     *
     * @param wait whether to wait until the thread has ended
     */
    public void shutdown(boolean wait) {
        Thread worker;
        synchronized (this) {
            stopRequested = true;
            worker = thread;
            notifyAll();
        }
        if (worker == null) {
            return;
        }
        worker.interrupt();
        if (wait && worker != Thread.currentThread()) {
            boolean interrupted = false;
            while (worker.isAlive()) {
                try {
                    worker.join();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
