package com.telvotra.ppf.peer.request;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Disables the session controller when the proxy is disconnected.
 *
 */
final class DisableHandler implements EventHandler 
{
	/**
	 * Ctr.
	 * @param owner owner of the handler
	 */
	DisableHandler(PeerRequestDispatcher owner)
	{		
		this.owner = owner;	
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean handle(Event event) 
	{		
		// Ignores the event and returns the controller's result, which is always true.
		return ((PeerSessionController) owner.getState()).disable();
	}
	
	private PeerRequestDispatcher owner;
}
