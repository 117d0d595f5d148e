/*
 * Second step of direct mode. On entry it requests a UDP gate and a TCP server at once, each
 * tagged with a fresh id from Event.nextId(), then steers by whichever reply arrives first. A
 * created UDP gate leads to ConnectionIdState, and a created TCP server leads to ServiceMode. A
 * failure of either leads to the matching error state, which then waits for the other request's
 * outcome. Replies carrying the id of some other request are ignored but still return true.
 */
package com.telvotra.ppf.directconnect;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.events.CreateTcpServerRequest;
import com.telvotra.ppf.events.CreateUdpGateRequest;
import com.telvotra.ppf.events.TcpServerCreateErrorEvent;
import com.telvotra.ppf.events.TcpServerCreatedEvent;
import com.telvotra.ppf.events.UdpListenerCreateErrorEvent;
import com.telvotra.ppf.events.UdpListenerCreatedEvent;

public final class DirectConnectingState extends DirectedMode {

	public DirectConnectingState(final WifiCheckState parent, final Service2 service) {
		super(parent, service);
		
		udpCreateId = Event.nextId();
		tcpServerCreateId = Event.nextId();
		
		service.send(new CreateUdpGateRequest(ServiceType.PPF_DIRECT, udpCreateId));
		service.send(new CreateTcpServerRequest(ServiceType.PPF_DIRECT, tcpServerCreateId));
	}
	
	@Override
	public final boolean onUdpListenerCreated(final Event event) {
		UdpListenerCreatedEvent udpListenerCreatedEvent = (UdpListenerCreatedEvent) event;
		if (udpListenerCreatedEvent.getSessionId() == udpCreateId) {
			// The gate's connection id from this reply becomes ConnectionIdState's connectionId,
			// which that state later passes to DirectModeController as localId.
			service.setState(new ConnectionIdState(this, udpListenerCreatedEvent.getConnectionId(), service));
		}
		return true;
	}

	@Override
	public final boolean onUdpListenerCreateError(final Event event) {
		UdpListenerCreateErrorEvent udpListenerCreateErrorEvent = (UdpListenerCreateErrorEvent) event;
		if (udpListenerCreateErrorEvent.getSessionId() == udpCreateId) {
			AndroidLogger.getInstance().info(ServiceType.PPF_DIRECT, "[PPFDirectConnectingState::onCreateUdpGateError] reason: " + udpListenerCreateErrorEvent.getMessage());
			service.setState(new UdpGateErrorState(this, service));
		}
		return true;
	}

	@Override
	public final boolean onTcpServerCreated(final Event event) {
		TcpServerCreatedEvent tcpServerCreatedEvent = (TcpServerCreatedEvent) event;
		if (tcpServerCreatedEvent.getSessionId() == tcpServerCreateId) {
			service.setState(new ServiceMode(this, tcpServerCreatedEvent.getConnectionId(), service));
		}
		return true;
	}

	@Override
	public final boolean onTcpServerCreateError(final Event event) {
		TcpServerCreateErrorEvent tcpServerCreateErrorEvent = (TcpServerCreateErrorEvent) event;
		if (tcpServerCreateErrorEvent.getSessionId() == tcpServerCreateId) {
			service.setState(new TspServerErrorState(this, service));
		}
		return true;
	}
}
