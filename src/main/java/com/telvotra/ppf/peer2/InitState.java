/*
 * Idle state of the peer service. On start it switches the service to RunningState, announces
 * STARTED to the system and requests its configuration. It then schedules the eviction timer with
 * id 1, which PeerState.onInitTimer recognises.
 */
package com.telvotra.ppf.peer2;

import com.telvotra.ppf.config2.ConfigRequestEvent;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceEvent;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.timer.AddTimerEvent;

public final class InitState extends PeerState {
	public InitState(Service2 handler) {
		super(handler);
	}
	
	@Override
	public final boolean onStart(Event event) {
		// Swapping first means every later request for the service is handled by RunningState,
		// because InitState overrides only onStart and so rejects all requests through the
		// PeerState defaults.
		handler.setState(new RunningState(handler));
		
		handler.send(new Event(new EventId(ServiceEvent.STARTED, ServiceType.SYSTEM), ServiceType.PEER, 0));
		handler.send(new ConfigRequestEvent("//PPF//Services//PeerService", ServiceType.PEER));
		AndroidLogger.getInstance().trace(ServiceType.PEER, "Peer service started. State changed to init.");
		
		// add timer for evicting stale remote peers
		handler.send(new AddTimerEvent(1, 30000L, ServiceType.PEER));
		return true;
	}
}
