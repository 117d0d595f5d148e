package com.telvotra.ppf.session;

import com.telvotra.ppf.transfer.types.ApplicationResponse;
import com.telvotra.ppf.transfer.types.TransferError;
import com.telvotra.ppf.transfer.types.TransferState;

/**
 * Listener for file transfer events of the MCF.
 */
public interface FileTransferListener {
  /**
   * Called with the details of a file transfer request.
   * @param fHolder The new transfer holder
   * @param request The request details
   */
  void onRequestDetails(FileTransfer fHolder, ApplicationResponse request);

  /**
   * Notifies the application layer about the progress in the file transfer 
   * @param state Transfer's current state
   * @param percentCompleted Transfer completion percentage
   */
  void onInfo(TransferState state, int percentCompleted);
  
  /**
   * Called when the file transfer completes.
   * @param result Completion result
   */
  void onCompletion(TransferError result);

  /**
   * Called when the requested file transfer is ready to start.
   */
  void onReady();

  

  /**
   * Called with the holder of a file transfer operation.
   * @param fHolder File transfer operation holder
   */
  void onRequest(final FileTransfer fHolder);
}
