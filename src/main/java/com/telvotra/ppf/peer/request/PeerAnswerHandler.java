package com.telvotra.ppf.peer.request;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Passes data channel requests to the session controller.
 * 
 */
final class PeerAnswerHandler implements EventHandler
{
	/**
	 * Ctr.
	 * @param owner owner of the handler
	 */
	PeerAnswerHandler(PeerRequestDispatcher owner)
	{		
		this.owner = owner;	
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean handle(Event event) 
	{
		// The controller casts this event to DataProxyChannel, so only that type may arrive here.
		return ((PeerSessionController) owner.getState()).onIntPayloadRequest(event);
	}
	
	private PeerRequestDispatcher owner;
}
