/*
 * Waits for the reply to the UDP listener request once the TCP server is already up. A reply under
 * this state's udpCreateId either moves to DirectModeController with both ids or, on failure,
 * removes the TCP server and returns to WifiCheckState through sendMessage. An error from this
 * state's own server moves to TspServerErrorState, and a stop removes the server before the base
 * stop handling runs.
 */
package com.telvotra.ppf.directconnect;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.events.RemoveTcpServerRequest;
import com.telvotra.ppf.events.TcpServerErrorEvent;
import com.telvotra.ppf.events.UdpListenerCreateErrorEvent;
import com.telvotra.ppf.events.UdpListenerCreatedEvent;

/**
 * Reached when the TCP server came up first; tcpListenerId holds the server's id while the UDP
 * gate reply is awaited. The mirror of ConnectionIdState.
 */
public final class ServiceMode extends DirectedMode {
	/**
	 * Compared with equals against the id in server error events.
	 */
	private Integer tcpListenerId;

	public ServiceMode(final DirectConnectingState parent, final Integer tcpListenerId, final Service2 service) {
		super(parent, service);
		this.tcpListenerId = tcpListenerId;
	}

	@Override
	public final boolean onUdpListenerCreated(final Event event) {
		UdpListenerCreatedEvent udpListenerCreatedEvent = (UdpListenerCreatedEvent) event;
		// Replies under other session ids change nothing here but are still reported handled.
		if (udpListenerCreatedEvent.getSessionId() == udpCreateId) {
			// The new state gets the UDP listener's connection id and the kept server id; level
			// and the request ids carry over through the parent constructor.
			service.setState(new DirectModeController(this, udpListenerCreatedEvent.getConnectionId(),
					tcpListenerId, service));
		}
		return true;
	}

	@Override
	public final boolean onUdpListenerCreateError(final Event event) {
		UdpListenerCreateErrorEvent udpListenerCreateErrorEvent = (UdpListenerCreateErrorEvent) event;
		if (udpListenerCreateErrorEvent.getSessionId() == udpCreateId) {
			AndroidLogger.getInstance().info(ServiceType.PPF_DIRECT, "UDP gate create error: " + udpListenerCreateErrorEvent.getMessage());
			// The server exists in this state, so it is released before the failure is reported.
			service.send(new RemoveTcpServerRequest(tcpListenerId, ServiceType.PPF_DIRECT));
			sendMessage(udpListenerCreateErrorEvent.getMessage());
		}
		return true;
	}

	@Override
	public final boolean onTcpServerError(final Event event) {
		TcpServerErrorEvent tcpServerErrorEvent = (TcpServerErrorEvent) event;
		// Only an error from this state's own server changes state; errors for other servers are
		// reported handled and ignored.
		if (tcpServerErrorEvent.getConnectionId().equals(tcpListenerId)) {
			service.setState(new TspServerErrorState(this, service));
		}
		return true;
	}

	@Override
	public final boolean onServiceStop(final Event event) {
		// The server goes first, then sendMessage sets WifiCheckState and tells the requester, and
		// only then does the base stop handling run.
		service.send(new RemoveTcpServerRequest(tcpListenerId, ServiceType.PPF_DIRECT));
		sendMessage("Service stop command received");
		return super.onServiceStop(event);
	}
}
