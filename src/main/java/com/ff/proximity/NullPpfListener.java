/*
 * A FileTransferListener whose five callbacks all have empty bodies, so readiness, completion,
 * state info, incoming requests and request details are received and discarded without any change
 * of state.
 */
package com.ff.proximity;

import com.telvotra.ppf.session.FileTransfer;
import com.telvotra.ppf.session.FileTransferListener;
import com.telvotra.ppf.transfer.types.ApplicationResponse;
import com.telvotra.ppf.transfer.types.TransferError;
import com.telvotra.ppf.transfer.types.TransferState;

/**
 * Ignores all file transfer events.
 */
final class NullPpfListener implements FileTransferListener {
    @Override
    public final void onReady() {
    }

    @Override
    public final void onCompletion(final TransferError error) {
    }

    @Override
    public final void onInfo(final TransferState state, final int code) {
    }

    @Override
    public final void onRequest(final FileTransfer request) {
    }

    @Override
    public final void onRequestDetails(final FileTransfer request,
	    final ApplicationResponse response) {
    }
}
