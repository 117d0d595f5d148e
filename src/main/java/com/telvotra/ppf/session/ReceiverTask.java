/*
 * Drains a connection's sendQueue on its own thread, passing each packet to handlePacket under
 * sendLock and waiting on that lock whenever the queue is empty.
 */
package com.telvotra.ppf.session;

import com.telvotra.ppf.packet2.AppPacket;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

import java.io.IOException;

final class ReceiverTask implements Runnable {
    private ProxyConnection connection;

    ReceiverTask(ProxyConnection c) {
        connection = c;
    }

    @Override
    public final void run() {
        try {
            // Wakes one thread waiting on sendLock before the loop starts.
            synchronized (connection.sendLock) {
                connection.sendLock.notify();
            }

            while (true) {
                try {
                    while (true) {
                        synchronized (connection.sendLock) {
                            int size = connection.sendQueue.size();

                            if (size != 0) {
                                // Each packet is removed before it is handled, so an exception
                                // while handling it does not leave it at the head to be handled
                                // again.
                                while (connection.sendQueue.size() != 0) {
                                    AppPacket packet = (AppPacket) connection.sendQueue.elementAt(0);
                                    connection.sendQueue.removeElementAt(0);
                                    connection.handlePacket(packet);
                                }

                                connection.sendQueue.removeAllElements();
                            } else {
                                connection.sendLock.wait();
                            }
                        }
                    }
                } catch (IOException ioex) {
                    // An IOException from handling is logged, and the outer loop resumes with
                    // whatever is still queued.
                    AndroidLogger.getInstance().error(ServiceType.APPLICATION, "IOException in receiver thread." + ioex);
                }
            }
        } catch (InterruptedException iex) {
            // Interruption of the wait ends the thread with its interrupt flag restored.
            AndroidLogger.getInstance().error(ServiceType.APPLICATION, "Wait interrupted in receiver thread. Stop Receiver thread");
            Thread.currentThread().interrupt();
        }
    }
}
