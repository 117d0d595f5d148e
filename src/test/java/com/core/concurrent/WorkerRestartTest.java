/*
 * Checks that a stopped TaskQueue or SlaveThread can be started again. Tasks posted while the
 * queue is stopped must run after the restart, a restart while a stopped task is still running
 * must not let a second task run beside it, and a slave stopped while blocked on a queue must take
 * items again after startSlave.
 */
package com.core.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.framework.concurrent.MessageQueue;

import org.junit.Test;

public class WorkerRestartTest {

    @Test(timeout = 10000)
    public void stoppedQueueStartsAgainAndRunsWhatWasPosted() throws InterruptedException {
        TaskQueue queue = new TaskQueue(8, "test queue");
        final Signal ran = new Signal(false);
        Runnable task = new Runnable() {
            public void run() {
                ran.set(true);
            }
        };
        queue.start();
        queue.post(task);
        assertTrue(ran.await(5000));

        queue.shutdown(true);
        ran.set(false);
        // Posted while the queue is stopped; the task must be kept and run once start is called
        // again.
        queue.post(task);
        queue.start();
        assertTrue(ran.await(5000));
        queue.shutdown(true);
    }

    @Test(timeout = 10000)
    public void queueStartedWhileItsStoppedTaskRunsKeepsTasksOneByOne() throws InterruptedException {
        TaskQueue queue = new TaskQueue(8, "test queue");
        final Signal running = new Signal(false);
        final Signal release = new Signal(false);
        final Signal second = new Signal(false);
        queue.post(new Runnable() {
            public void run() {
                running.set(true);
                while (!release.isSet()) {
                    try {
                        // The loop waits again after each interrupt, so the task keeps blocking
                        // until release is set.
                        release.await();
                    } catch (InterruptedException e) {
                        // shutdown interrupts the worker; the task still runs to its end
                    }
                }
            }
        });
        queue.start();
        assertTrue(running.await(5000));
        queue.shutdown(false);
        // Restarted while the first task is still inside run.
        queue.start();
        queue.post(new Runnable() {
            public void run() {
                second.set(true);
            }
        });
        // For 300 ms the second task must not run, because the first has not returned yet.
        assertFalse(second.await(300));
        release.set(true);
        // Once the first task ends, the second runs on the restarted queue.
        assertTrue(second.await(5000));
        queue.shutdown(true);
    }

    @Test(timeout = 10000)
    public void stoppedSlaveBlockedOnQueueStartsAgain() throws InterruptedException {
        final MessageQueue queue = new MessageQueue(4);
        final MessageQueue taken = new MessageQueue(4);
        SlaveThread slave = new SlaveThread("test slave") {
            public void run() {
                try {
                    while (!isStopRequested()) {
                        taken.put(new Object[] {queue.take()});
                    }
                } catch (InterruptedException e) {
                }
            }
        };
        slave.startSlave();
        // Stop and start follow at once, while the slave thread may still be blocked in take.
        slave.stopSlave();
        slave.startSlave();
        queue.put(null);
        assertNull(((Object[]) taken.take())[0]);
        // The null was taken exactly once, leaving the input queue empty.
        assertEquals(0, queue.size());
        slave.stopSlave();
        // Waits for the slave thread to end so it does not outlive the test.
        slave.awaitExit();
    }
}
