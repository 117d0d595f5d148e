/*
 * Puts a worker thread between callers and a slower channel. write appends the record to a shared
 * Vector under its lock and notifies. The worker, started in the constructor, takes records from
 * the head in order and passes them on.
 */
package com.a.log;

import java.util.Vector;

/**
 * Asynchronous log channel sends good for faster logging while it's working in
 * separate thread
 */
public final class AsyncLogChannel implements LogChannel {

    final LogChannel channel;
    final Vector queue;
    private final Thread worker;

    public AsyncLogChannel(LogChannel channel) {
        if (channel == null) throw new IllegalArgumentException("Given channel for async channel is null");
        this.channel = channel;
        this.queue = new Vector();
        this.worker = new Thread(new AsyncWorker(this), "AsyncChannel");
        this.worker.start();
    }

    @Override
    public final void close() {
        // The wrapped channel is closed only after join returns, so the worker can no longer be
        // writing to it.
        this.worker.interrupt();
        try {
            this.worker.join();
        } catch (InterruptedException e) {
            // If the caller is interrupted while joining, its interrupt flag is restored and the
            // wrapped channel is still closed.
            Thread.currentThread().interrupt();
        }
        this.channel.close();
    }

    @Override
    public final void write(LogRecord record) {
        synchronized (queue) {
            this.queue.addElement(record);
            queue.notify();
        }
    }
}
