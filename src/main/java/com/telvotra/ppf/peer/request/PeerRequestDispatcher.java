/*
 * Sets up the proxy-selector service. A PeerSessionController is installed as its state, and five
 * event ids are mapped to handlers that forward each event to that controller: datagram and data
 * channel requests, peer information replies, and proxy connect and disconnect.
 */
package com.telvotra.ppf.peer.request;

import com.telvotra.ppf.event.DispatchService;
import com.telvotra.ppf.event.Dispatcher;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.event.PeerEventType;
import com.telvotra.ppf.b.d.command.ProxyOpcode;
import com.telvotra.ppf.proxy.ProxyType;

/**
 * Routes channel requests, peer information and proxy state changes
 * to the peer session controller.
 *
 */
public final class PeerRequestDispatcher extends DispatchService
{	
	/**
	 * Ctr.
	 * @param owner
	 */
	public PeerRequestDispatcher(Dispatcher owner)
	{
		super(owner, ServiceType.PROXY_SELECTOR);
		
		// The state is set before the handlers are added, since every handler casts getState() to
		// PeerSessionController when it runs.
		this.setState(new PeerSessionController(this));
		
		this.addHandler(new EventId(ProxyType.DGRAM, ServiceType.PROXY_SELECTOR), new PeerRequestHandler(this));
		this.addHandler(new EventId(ProxyType.DATA, ServiceType.PROXY_SELECTOR), new PeerAnswerHandler(this));
		this.addHandler(new EventId(PeerEventType.PEER_INFORMATION, ServiceType.PEER), new PeerInfoHandler(this));
		this.addHandler(new EventId(ProxyOpcode.proxyConnected, ServiceType.PROXY), new EnableHandler(this));
		this.addHandler(new EventId(ProxyOpcode.proxyDisconnected, ServiceType.PROXY), new DisableHandler(this));		
	}
}
