/*
 * Holds direct mode after the TCP server failed, until the UDP gate request tagged with
 * udpCreateId is answered. If the gate was created anyway it is removed again. On either answer,
 * super.sendMessage reports the failure with a fixed text. The state can be entered from
 * DirectConnectingState or from ServiceMode.
 */
package com.telvotra.ppf.directconnect;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.events.RemoveUdpGateRequest;
import com.telvotra.ppf.events.UdpListenerCreateErrorEvent;
import com.telvotra.ppf.events.UdpListenerCreatedEvent;

public final class TspServerErrorState extends DirectedMode {

	public TspServerErrorState(final DirectConnectingState parent, final Service2 service) {
		super(parent, service);
	}

	public TspServerErrorState(final ServiceMode parent, final Service2 service) {
		super(parent, service);
	}

	@Override
	public final boolean onUdpListenerCreated(final Event event) {
		UdpListenerCreatedEvent udpListenerCreatedEvent = (UdpListenerCreatedEvent) event;
		if (udpListenerCreatedEvent.getSessionId() == udpCreateId) {
			// Without a TCP server the new gate is not kept, so its id from the reply is released
			// at once.
			service.send(new RemoveUdpGateRequest(udpListenerCreatedEvent.getConnectionId(), ServiceType.PPF_DIRECT));
			super.sendMessage("TspServer create error");
		}
		return true;
	}

	@Override
	public final boolean onUdpListenerCreateError(final Event event) {
		UdpListenerCreateErrorEvent udpListenerCreateErrorEvent = (UdpListenerCreateErrorEvent) event;
		if (udpListenerCreateErrorEvent.getSessionId() == udpCreateId) {
			super.sendMessage("TspServer create error");
		}
		return true;
	}
}
