package com.telvotra.ppf.session;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.transfer.types.TransferError;

/**
 * Notifies the application layer about completion of file transfer operation
 */
final class CompletionNotifier implements Runnable {

  private McfSession session;
  private TransferError result;

  public CompletionNotifier(final McfSession s, final TransferError r) {
    session = s;
    result = r;
  }

  @Override
  public final void run() {
    synchronized (session.transferLock) {
      // Delivers only while both a transfer and a listener exist. Clearing currentTransfer
      // afterwards turns a second completion for the same transfer into a log line.
      if ((session.currentTransfer != null) && (session.fileListener != null)) {
        session.fileListener.onCompletion(result);
        session.currentTransfer = null;
      } else {
        AndroidLogger.getInstance().info(ServiceType.APPLICATION,
          "File transfer completion received for not exitent file transfer.");
      }
    }
  }
}
