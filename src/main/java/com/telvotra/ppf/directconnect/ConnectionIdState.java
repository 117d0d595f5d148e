/*
 * Waits for the TCP server while the UDP gate already exists, keeping the gate's connection id so
 * it can be passed on or released. A matching TCP-created reply moves the service to
 * DirectModeController, which gets the gate id as localId and the server's id as remoteId. A TCP
 * failure or a service stop sends RemoveUdpGateRequest for the gate. A runtime error on this gate
 * switches to UdpGateErrorState.
 */
package com.telvotra.ppf.directconnect;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.events.RemoveUdpGateRequest;
import com.telvotra.ppf.events.TcpServerCreateErrorEvent;
import com.telvotra.ppf.events.TcpServerCreatedEvent;
import com.telvotra.ppf.events.UdpListenerRuntimeErrorEvent;

public final class ConnectionIdState extends DirectedMode {
	private Integer connectionId;

	public ConnectionIdState(final DirectConnectingState parent, final Integer connectionId, final Service2 service) {
		super(parent, service);
		this.connectionId = connectionId;
	}

	@Override
	public final boolean onTcpServerCreated(final Event event) {
		TcpServerCreatedEvent tcpServerCreatedEvent = (TcpServerCreatedEvent) event;
		// Replies are matched by request id. A reply for another request is ignored, but it is
		// still reported as handled by returning true.
		if (tcpServerCreatedEvent.getSessionId() == tcpServerCreateId) {
			service.setState(new DirectModeController(this, connectionId, 
					tcpServerCreatedEvent.getConnectionId(), service));
		}
		return true;
	}

	@Override
	public final boolean onServiceStop(final Event event) {
		service.send(new RemoveUdpGateRequest(connectionId, ServiceType.PPF_DIRECT));
		sendMessage("Service stop command received");
		return super.onServiceStop(event);
	}

	@Override
	public final boolean onTcpServerCreateError(final Event event) {
		TcpServerCreateErrorEvent tcpServerCreateErrorEvent = (TcpServerCreateErrorEvent) event;
		if (tcpServerCreateErrorEvent.getSessionId() == tcpServerCreateId) {
			service.send(new RemoveUdpGateRequest(connectionId, ServiceType.PPF_DIRECT));
			sendMessage(tcpServerCreateErrorEvent.getMessage());
		}
		return true;
	}

	@Override
	public final boolean onUdpListenerRuntimeError(final Event event) {
		UdpListenerRuntimeErrorEvent udpListenerRuntimeErrorEvent = (UdpListenerRuntimeErrorEvent) event;
		// Connection ids are Integer objects, so equals compares their values where == would
		// compare references.
		if (udpListenerRuntimeErrorEvent.getConnectionId().equals(connectionId)) {			
			service.setState(new UdpGateErrorState(this, service));
		}
		return true;
	}

}
