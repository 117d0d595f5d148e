package com.telvotra.ppf.peer.request;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Passes peer information events to the session controller.
 * 
 */
final class PeerInfoHandler implements EventHandler
{
	/**
	 * Ctr.
	 * @param owner owner of the handler
	 */
	PeerInfoHandler(PeerRequestDispatcher owner)
	{		
		this.owner = owner;	
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean handle(Event event) 
	{
		// The event must be a PeerInformationEvent; its session id selects the pending request.
		return ((PeerSessionController) owner.getState()).onPeerInfo(event);
	}
	
	private PeerRequestDispatcher owner;
}
