/*
 * Under the session's transferLock, passes a transfer state and a completion code from an info
 * packet to the file listener.
 */
package com.telvotra.ppf.session;

import com.telvotra.ppf.filetransfer.packet.FileTransferInfoAppPacket;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.transfer.types.TransferState;

final class TransferInfoTask implements Runnable {
    private McfSession session;
    private FileTransferInfoAppPacket packet;

    public TransferInfoTask(McfSession session, FileTransferInfoAppPacket packet) {
        this.session = session;
        this.packet = packet;
    }

    @Override
    public final void run() {
        synchronized (session.transferLock) {
            // Needs both a current transfer and a listener; otherwise the info is only logged.
            if ((session.currentTransfer != null) && (session.fileListener != null)) {
                // The packet's raw state code is converted with TransferState.fromCode before
                // delivery.
                session.fileListener.onInfo(TransferState.fromCode(packet.getTransferState()), packet.getCompleteCode());
            } else {
                AndroidLogger.getInstance().info(ServiceType.APPLICATION, "File transfer info received for not exitent file transfer.");
            }
        }
    }
}
