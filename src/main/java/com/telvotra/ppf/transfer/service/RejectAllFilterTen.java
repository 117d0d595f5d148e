/*
 * Handler that FileTransferService registers for putAuthorized; handle returns false for every
 * event, null included, without reading it.
 */
package com.telvotra.ppf.transfer.service;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class RejectAllFilterTen implements EventHandler {

	RejectAllFilterTen(FileTransferService owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handle(Event event) {
		return false;
	}

	private FileTransferService owner;
}
