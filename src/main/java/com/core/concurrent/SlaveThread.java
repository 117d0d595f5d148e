package com.core.concurrent;

/**
 * A worker that can be started again after it stopped: each startSlave runs run() on a new
 * thread. stopSlave asks run() to end (see isStopRequested) and interrupts the thread.
 */
public class SlaveThread implements Runnable {

    private final String name;
    private Thread thread;
    private volatile boolean stopRequested;

    public SlaveThread(String name) {
        this.name = name;
    }

    /** The work; loops should end when isStopRequested() or on InterruptedException. */
    @Override
    public void run() {
    }

    /**
     * Starts run() on a new thread unless it is running and not asked to stop; a thread still
     * ending after stopSlave is waited for first.
     */
    public final void startSlave() {
        Thread old;
        synchronized (this) {
            if (thread != null && thread.isAlive() && !stopRequested) {
                return;
            }
            old = thread;
        }
        boolean interrupted = false;
        while (old != null && old != Thread.currentThread() && old.isAlive()) {
            try {
                old.join();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            if (thread != old) {
                return;
            }
            stopRequested = false;
            thread = new Thread(this, name);
            thread.start();
        }
    }

    public final synchronized void stopSlave() {
        stopRequested = true;
        if (thread != null) {
            thread.interrupt();
        }
    }

    /** Waits until the thread last started has ended; an interrupt ends the wait and stays set. */
    public final void awaitExit() {
        try {
            joinSlave();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Waits until the thread last started has ended. */
    public final void joinSlave() throws InterruptedException {
        Thread current;
        synchronized (this) {
            current = thread;
        }
        if (current != null && current != Thread.currentThread()) {
            current.join();
        }
    }

    public final boolean isStopRequested() {
        return stopRequested;
    }
}
