/*
 * Base state for the peer service. Each request hook returns false unless a subclass overrides it,
 * so a state handles only the events it implements. Stopping and the eviction timer are final here
 * and behave the same in every state.
 */
package com.telvotra.ppf.peer2;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceEvent;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.event.State;
import com.telvotra.ppf.timer.TimeoutEvent;

public abstract class PeerState extends State {
	public PeerState(Service2 handler) {
		super(handler);
	}
	
	/**
	 * False is the same value the overriding states return for events they reject, and the handler
	 * classes pass it back unchanged.
	 */
	public boolean onProxyConnected() {
		return false;
	}
	
	public boolean onProxyDisconnected() {
		return false;
	}
	
	public boolean onGetPeers(Event event) {
		return false;
	}
	
	public boolean onStartDirectMode() {
		return false;
	}
	
	public boolean onStopDirectMode() {
		return false;
	}
	
	public boolean onProxyPeersResult(Event event) {
		return false;
	}
	
	public boolean onGetPeerInfoFromCache(Event event) {
		return false;
	}
	
	public boolean onGetPeerInfo(Event event) {
		return false;
	}
	
	public boolean onProxyPeerInfoResult(Event event) {
		return false;
	}
	
	public boolean onAddDirectPeer(Event event) {
		return false;
	}
	
	public boolean onRemoveDirectPeer(Event event) {
		return false;
	}
	
	@Override
	public final boolean onStop(Event event) {
		// Returning to InitState means a later start runs onStart again, which resends STARTED and
		// the config request and adds the timer again.
		handler.setState(new InitState(handler));
		
		handler.send(new Event(new EventId(ServiceEvent.STOPPED, ServiceType.SYSTEM), ServiceType.PEER, 0));
		AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "Peer service stopped.");
		return true;
	}
	
	public final boolean onInitTimer(Event event) {
		int timerId = ((TimeoutEvent) event).getTimerId();
		// Id 1 is the timer InitState adds with 30000 ms; any other timer id is acknowledged with
		// true but does nothing.
		if (timerId == 1)
			((PeerService) handler).evictProxyPeers();
		return true;
	}
}
