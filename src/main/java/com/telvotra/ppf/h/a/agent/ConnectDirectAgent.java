/*
 * Asks the proxy to start direct mode for one application request and answers once the outcome is
 * known. register first checks the network; if it is absent, register replies at once with code 8
 * and stops. Otherwise it subscribes the started and stopped handlers and then sends
 * StartDirectMode; the handler that fires sends the reply.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet2.ResponseAppPacket;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.proxy2.ProxyEvent;
import com.telvotra.ppf.proxy2.StartDirectMode;
import com.telvotra.ppf.proxy3.ProxyService;
import com.telvotra.ppf.h.agent.Agent;
import com.telvotra.ppf.session.AbstractOperation;

public final class ConnectDirectAgent extends Agent {
	EventHandler startedListener = new DirectModeStartedListener(this);
	EventHandler failedListener = new DirectStoppedListener(this);

	public ConnectDirectAgent(final int requestId, final AppId applicationId) {
		super(requestId, applicationId);
	}

	@Override
	public final void register(final AbstractOperation ppfSession) {
		super.register(ppfSession);

		if (channel instanceof ProxyService) {
			ProxyService proxy = channel;

			// Either an absent or a disconnected network ends the request here, before any
			// subscription, so no handler is left registered.
			if (!proxy.isNetworkPresent() || !proxy.isNetworkConnected()) {
				AndroidLogger.getInstance().error(ServiceType.APPLICATION, "NET Network is absent. NoNetwork message sent.");
				ppfSession.send(new ResponseAppPacket(this.getRequestId(), 8));

				return;
			}
		}

		// The started event is keyed under PPF_DIRECT but the stopped event under PROXY; handlers
		// must unsubscribe with these same pairs.
		channel.subscribe(new EventId(ProxyEvent.DIRECT_MODE_STARTED,
				ServiceType.PPF_DIRECT), startedListener);
		channel.subscribe(new EventId(ProxyEvent.DIRECT_MODE_STOPPED,
				ServiceType.PROXY), failedListener);

		channel.send(new StartDirectMode(ServiceType.APPLICATION));
	}

	@Override
	public final byte getMessageType() {
		return 51;
	}

	@Override
	public final String toString() {
		return "ConnectDirectAgent []";
	}
}
