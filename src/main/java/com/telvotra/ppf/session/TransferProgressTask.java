/*
 * Under transferLock, passes an answer packet's answer to the file listener along with the current
 * transfer.
 */
package com.telvotra.ppf.session;

import com.telvotra.ppf.filetransfer.packet.FileTransferAnswerAppPacket;

final class TransferProgressTask implements Runnable {
    private McfSession session;
    private FileTransferAnswerAppPacket packet;

    public TransferProgressTask(McfSession session, FileTransferAnswerAppPacket packet) {
        this.session = session;
        this.packet = packet;
    }

    @Override
    public final void run() {
        synchronized (session.transferLock) {
            if (session.fileListener != null) {
                // currentTransfer is not checked here, so the listener can receive null.
                session.fileListener.onRequestDetails(session.currentTransfer, packet.getAnswer());
            }
        }
    }
}
