package com.telvotra.ppf.session.transfer;

import com.telvotra.ppf.filetransfer.packet.FileTransferRequestAppPacket;
import com.telvotra.ppf.session.FileTransfer;
import com.telvotra.ppf.session.McfSession;

/**
 * A Session contains data needed to maintain the state of a C-MCF file transfer connection
 * between a pair of peers.
 */
public final class Session extends FileTransfer {

	/**
	 * Instantiate a new instance of a Session that is used to organize
	 * data associated with an file transfer from a local to remote peer.
	 * 
	 * @param owner The session that owns this file transfer.
	 * @param request The file transfer request packet.
	 */
	public Session(final McfSession owner, final FileTransferRequestAppPacket request) {
		// call parent class instantiation
		super(owner, request);
	} // Session::Session	
} // Session
