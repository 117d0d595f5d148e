/*
 * Start of direct mode: a StartDirectMode request is refused with a text message while WiFi is
 * unreachable, and otherwise leads on to DirectConnectingState.
 */
package com.telvotra.ppf.directconnect;

import com.telvotra.ppf.DeviceProperties;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.proxy2.StartDirectMode;
import com.telvotra.ppf.proxy2.TextMessage;

public final class WifiCheckState extends DirectedMode {

	public WifiCheckState(final Service2 service) {
		super(service);
	}
	
	@Override
	public final boolean onStartDirectMode(final Event event) {
		StartDirectMode startDirectMode = (StartDirectMode) event;
		if (!DeviceProperties.isWifiReachable()) {
			service.send(new TextMessage("WiFi not reachable", event.getSessionId()));
		} else {
			// The request's session id is stored in level so that DirectModeController can answer
			// it later with DirectModeStarted.
			level = startDirectMode.getSessionId();
			service.setState(new DirectConnectingState(this, service));			
		}
		return true;
	}
}
