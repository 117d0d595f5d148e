package com.a.log;

/**
 * Internal class implements async behaviour of channel
 */
final class AsyncWorker implements Runnable {
    private AsyncLogChannel channel;

    AsyncWorker(AsyncLogChannel channel) {
        this.channel = channel;
    }

    @Override
    public final void run() {
        // close interrupts this thread, but wait is reached only with an empty queue, so records
        // already queued are written before the loop ends.
        try {
            while (true) {
                LogRecord rec;
                synchronized (channel.queue) {
                    // NB. we should synchronize (obtain lock for queue) all the time
                    // because wait should be called within synchronized block
                    while (channel.queue.size() == 0) {
                        channel.queue.wait();
                    }
                    // Records are written in the order they were queued.
                    rec = (LogRecord) channel.queue.firstElement();
                    channel.queue.removeElementAt(0);
                }

                // Writing happens outside the lock, so producers are not held up by a slow
                // channel.
                try {
                    channel.channel.write(rec);
                } catch (RuntimeException e) {
                    // catch so that next write can use channel
                    // naive implementation...
                }
            }
        } catch (InterruptedException e) {
            // log write stopped
        }
    }
}
