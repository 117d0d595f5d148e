/*
 * Holds direct mode after the UDP gate failed, until the TCP server request tagged with
 * tcpServerCreateId is answered. If the server was created anyway it is removed again. On either
 * answer, super.sendMessage reports the failure with a fixed text. The state can be entered from
 * DirectConnectingState or from ConnectionIdState.
 */
package com.telvotra.ppf.directconnect;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.events.RemoveTcpServerRequest;
import com.telvotra.ppf.events.TcpServerCreateErrorEvent;
import com.telvotra.ppf.events.TcpServerCreatedEvent;

public final class UdpGateErrorState extends DirectedMode {

	public UdpGateErrorState(final DirectConnectingState parent, final Service2 service) {
		super(parent, service);
	}

	public UdpGateErrorState(final ConnectionIdState parent, final Service2 service) {
		super(parent, service);
	}

	@Override
	public final boolean onTcpServerCreated(final Event event) {
		TcpServerCreatedEvent tcpServerCreatedEvent = (TcpServerCreatedEvent) event;
		if (tcpServerCreatedEvent.getSessionId() == tcpServerCreateId) {
			// Without a UDP gate the new server is not kept, so its id from the reply is released
			// at once.
			service.send(new RemoveTcpServerRequest(tcpServerCreatedEvent.getConnectionId(), ServiceType.PPF_DIRECT));
			super.sendMessage("UdpGate create error");
		}
		return true;
	}

	@Override
	public final boolean onTcpServerCreateError(final Event event) {
		TcpServerCreateErrorEvent tcpServerCreateErrorEvent = (TcpServerCreateErrorEvent) event;
		if (tcpServerCreateErrorEvent.getSessionId() == tcpServerCreateId) {
			super.sendMessage("UdpGate create error");
		}
		return true;
	}
}
