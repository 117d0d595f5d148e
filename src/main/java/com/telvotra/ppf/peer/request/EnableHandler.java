package com.telvotra.ppf.peer.request;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Enables the session controller when the proxy is connected.
 *
 */
final class EnableHandler implements EventHandler 
{	
	/**
	 * Ctr.
	 * @param owner owner of the handler
	 */
	EnableHandler(PeerRequestDispatcher owner)
	{
		this.owner = owner;	
	}
		
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean handle(Event event) 
	{		
		// The event is ignored; the dispatcher's state is the PeerSessionController it installed.
		PeerSessionController controller = (PeerSessionController)owner.getState();
		return controller.enable();
	}
	
	private PeerRequestDispatcher owner;
}
