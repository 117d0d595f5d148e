/*
 * Expires pending operations. About once a second, while the connection's timeoutActive flag
 * holds, it counts down every registered operation under registryLock and answers each expired one
 * with a response built from its id and 1.
 */
package com.telvotra.ppf.session;

import com.telvotra.ppf.packet2.ResponseAppPacket;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

import java.util.Vector;

final class TimeoutCheckTask implements Runnable {
    private ProxyConnection connection;

    TimeoutCheckTask(ProxyConnection c) {
        connection = c;
    }

    @Override
    public final void run() {
        // The flag is read once per pass, so the thread ends about a second after the flag turns
        // false.
        while (connection.timeoutActive) {
            try {
                synchronized (ProxyConnection.registryLock) {
                    // Check for pending operation that need to be notified.
                    int[] opIds = ProxyConnection.pendingOperations.keys();
                    Vector timeoutIds = new Vector();

                    for (int t = 0; t < opIds.length; t++) {
                        // isTimedOut also counts the timeout down, so each pass takes one tick
                        // from every pending operation: one registered with 2 reads 1, then 0, and
                        // expires on the third pass.
                        if (ProxyConnection.pendingOperations.get(opIds[t]).isTimedOut()) {
                            timeoutIds.addElement(new Integer(opIds[t]));
                        }
                    }

                    for (int t = 0; t < timeoutIds.size(); t++) {
                        Integer id = (Integer) timeoutIds.elementAt(t);

                        Operation operation = ProxyConnection.pendingOperations.get(id.intValue());

                        if (operation == null) {
                            AndroidLogger.getInstance().error(ServiceType.APPLICATION, "Operation is null when remove it");
                        } else {
                            // Removed before it is handled, so the same operation cannot expire
                            // twice.
                            ProxyConnection.pendingOperations.remove(id.intValue());
                            AndroidLogger.getInstance().error(ServiceType.APPLICATION, "Remove: " + operation);

                            // Notify the operation.
                            operation.handle(new ResponseAppPacket(id.intValue(), 1));
                        }
                    }
                }

                // The sleep is outside the lock, so operations can be registered between passes.
                Thread.sleep(1000);
            } catch (InterruptedException iex) {
                AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Sleep interrupted in timeout check thread.");
                Thread.currentThread().interrupt();
                // Interruption ends the thread with its interrupt flag restored.
                return;
            }
        }
    }
}
