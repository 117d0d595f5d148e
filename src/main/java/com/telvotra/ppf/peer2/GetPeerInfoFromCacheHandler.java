/*
 * Forwards a cached peer-info lookup event to whichever PeerState the peer service currently holds
 * and returns that state's result.
 */
package com.telvotra.ppf.peer2;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

final class GetPeerInfoFromCacheHandler implements EventHandler {
	private PeerService service;

	GetPeerInfoFromCacheHandler(PeerService service) {
		this.service = service;
	}
	@Override
	public final boolean handle(Event event) {
		return ((PeerState) service.state).onGetPeerInfoFromCache(event);
	}
}
