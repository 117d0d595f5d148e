/*
 * Drains a connection's receiveQueue on its own thread, handing each packet to sendPacket while
 * holding receiveLock and waiting on that lock whenever the queue is empty.
 */
package com.telvotra.ppf.session;

import com.telvotra.ppf.packet2.AppPacket;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

final class SenderTask implements Runnable {
    private ProxyConnection connection;

    SenderTask(ProxyConnection c) {
        connection = c;
    }

    @Override
    public final void run() {
        try {
            // Wakes one thread waiting on receiveLock before the loop begins.
            synchronized (connection.receiveLock) {
                connection.receiveLock.notify();
            }

            while (true) {
                synchronized (connection.receiveLock) {
                    int size = connection.receiveQueue.size();

                    if (size != 0) {
                        // Packets are passed in queue order by index, and the queue is emptied
                        // only after the whole pass, all under the lock.
                        for (int t = 0; t < connection.receiveQueue.size(); t++) {
                            AppPacket packet = (AppPacket) connection.receiveQueue.elementAt(t);
                            connection.sendPacket(packet);
                        }

                        connection.receiveQueue.removeAllElements();
                    } else {
                        connection.receiveLock.wait();
                    }
                }
            }
        } catch (InterruptedException iex) {
            // Interruption ends the thread with its interrupt flag restored.
            AndroidLogger.getInstance().error(ServiceType.APPLICATION, "Wait interrupted in receiver thread. Stop Sender thread");
            Thread.currentThread().interrupt();
        }
    }
}
