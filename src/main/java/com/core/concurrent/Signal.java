package com.core.concurrent;

/**
 * A flag threads can wait on: await returns once the flag is set.
 */
public class Signal {

    private boolean set;

    public Signal(boolean initial) {
        this.set = initial;
    }

    public synchronized void set(boolean value) {
        set = value;
        if (value) {
            notifyAll();
        }
    }

    public synchronized boolean isSet() {
        return set;
    }

    /** Waits until the flag is set. */
    public synchronized void await() throws InterruptedException {
        while (!set) {
            wait();
        }
    }

    /**
     * Waits until the flag is set or the time is up.
     *
     * @return whether the flag is set
     */
    public synchronized boolean await(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        long left = timeoutMillis;
        while (!set && left > 0) {
            wait(left);
            left = end - System.currentTimeMillis();
        }
        return set;
    }
}
