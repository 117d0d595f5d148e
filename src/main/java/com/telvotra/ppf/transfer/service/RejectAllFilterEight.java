/*
 * Handler that FileTransferService binds to transferRequestFromRemote; handle returns false for
 * any event, null included, without reading it.
 */
package com.telvotra.ppf.transfer.service;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class RejectAllFilterEight implements EventHandler {

	RejectAllFilterEight(FileTransferService owner) {
		this.owner = owner;		
	}
	
	@Override
	public final boolean handle(Event event) {
		return false;
	}
	
	private FileTransferService owner;
}
