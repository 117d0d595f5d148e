package com.telvotra.ppf.session;

import com.telvotra.ppf.filetransfer.packet.FileTransferRequestAppPacket;
import com.telvotra.ppf.transfer.types.TransferState;

/**
 * Holds the details of a file transfer request. It starts in AUTH_UPLOAD with progress 0.
 */
public abstract class FileTransfer {
    /**
     * Peer identifier.
     */
    private String remoteId;

    /**
     * Name of file being transferred.
     */
    private String filename;

    /**
     * Size of file being transferred.
     */
    private int fileLength;

    /**
     * Parent API.
     */
    private ProxyConnection connection;

    /**
     * File transfer state.
     */
    private TransferState state;

    /**
     * Complete progress indicator.
     */
    private int completeProgress;

    /**
     * Constructor.
     * @param api API
     * @param packet File transfer request.
     */
    protected FileTransfer(ProxyConnection api, FileTransferRequestAppPacket packet) {
        // Copies the peer id, name and size from the request, so later changes to the packet have
        // no effect here.
        remoteId = packet.getRemoteId();
        filename = packet.getFilename();
        fileLength = packet.getFileLength();
        connection = api;
        state = TransferState.AUTH_UPLOAD;
        completeProgress = 0;
    }


    /**
     * Sets the transfer state.
     * @param transferState the transfer state.
     */
    public final synchronized void setState(TransferState transferState) {
        state = transferState;
    }

    @Override
    public String toString() {
        return "FileTransfer [completeProgress=" + completeProgress
                + ", deviceId=" + remoteId + ", fileLength=" + fileLength
                + ", fileName=" + filename + ", state=" + state + "]";
    }
}
