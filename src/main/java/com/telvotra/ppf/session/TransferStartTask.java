/*
 * Under transferLock, makes a new Session built from a transfer request the session's current
 * transfer and offers it to the file listener.
 */
package com.telvotra.ppf.session;

import com.telvotra.ppf.session.transfer.Session;
import com.telvotra.ppf.filetransfer.packet.FileTransferRequestAppPacket;

final class TransferStartTask implements Runnable {
    private McfSession session;
    private FileTransferRequestAppPacket packet;

    public TransferStartTask(McfSession session, FileTransferRequestAppPacket packet) {
        this.session = session;
        this.packet = packet;
    }

    @Override
    public final void run() {
        synchronized (session.transferLock) {
            // Replaces any transfer already in progress, even when no listener is set.
            session.currentTransfer = new Session(session, packet);

            if (session.fileListener != null) {
                session.fileListener.onRequest(session.currentTransfer);
            }
        }
    }
}
