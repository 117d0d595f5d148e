/*
 * Under the session's transferLock, tells the file listener that the current transfer is done and
 * forgets that transfer.
 */
package com.telvotra.ppf.session;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

final class TransferCompleteTask implements Runnable {
    private McfSession session;

    TransferCompleteTask(McfSession s) {
        session = s;
    }

    @Override
    public final void run() {
        synchronized (session.transferLock) {
            if (session.currentTransfer != null) {
                // currentTransfer is cleared only when a listener exists; without one it stays
                // set.
                if (session.fileListener != null) {
                    session.fileListener.onReady();
                    session.currentTransfer = null;
                }
            } else {
                AndroidLogger.getInstance().info(ServiceType.APPLICATION, "File transfer completion received for not exitent file transfer.");
            }
        }
    }
}
