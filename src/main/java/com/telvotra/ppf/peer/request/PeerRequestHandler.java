package com.telvotra.ppf.peer.request;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Passes datagram channel requests to the session controller.
 *
 */
final class PeerRequestHandler implements EventHandler 
{
	/**
	 * Ctr.
	 * @param owner owner of the handler
	 */
	PeerRequestHandler(PeerRequestDispatcher owner)
	{		
		this.owner = owner;	
	}	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean handle(Event event) 
	{		
		// The controller casts this event to DgramProxyChannel, so only that type may arrive here.
		return ((PeerSessionController) owner.getState()).onRawPayloadRequest(event);
	}
	
	private PeerRequestDispatcher owner;
}
