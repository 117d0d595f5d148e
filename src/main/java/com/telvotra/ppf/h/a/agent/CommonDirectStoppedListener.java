/*
 * Reacts to the end of direct mode for a CommonDisconnectAgent by logging the event text and
 * telling the owner's session that the DIRECT connection is gone.
 */
package com.telvotra.ppf.h.a.agent;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.ConnectionType;
import com.telvotra.ppf.proxy2.TextMessage;

final class CommonDirectStoppedListener implements EventHandler {

	private CommonDisconnectAgent owner = null;

	CommonDirectStoppedListener(CommonDisconnectAgent owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handle(Event event) {
		boolean flag = true;
		AndroidLogger logger = AndroidLogger.getInstance();
		// Only TextMessage events are accepted; any other type is logged, returns false and leaves
		// the session uninformed.
		if (event instanceof TextMessage) {
			TextMessage textEvent = (TextMessage)event;
			logger.trace(ServiceType.APPLICATION, "Direct mode stopped: " + textEvent.getText());
			owner.session.handle(ConnectionType.DIRECT);
		} else {
			flag = false;
			logger.error(ServiceType.APPLICATION, "Event in common onDirectStopped is not DirectModeStoppedEvent.");
		}
		return flag;
	}
}
