/*
 * Event asking the proxy to discover services for an app id and category, carrying count and
 * timeout values plus the caller's sender and session id. The constructor copies each value
 * straight into its field, so no range is enforced on count or timeout here.
 */
package com.telvotra.ppf.b.d.command;

import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class ServiceDiscoveryRequest extends Event {

	private final int timeout, count;
	private int category;
	private AppId service;

	public ServiceDiscoveryRequest(AppId service, int category, int count, int timeout, ServiceType sender, int sessionID) {
		super(new EventId(ProxyOpcode.serviceDiscovery, ServiceType.PROXY), sender, sessionID);
		this.service = service;
		this.category = category;
		this.count = count;
		this.timeout = timeout;
	}

	public final AppId getService() {
		return service;
	}

	public final int getCategory() {
		return category;
	}

	public final int getCount() {
		return count;
	}

	public final int getTimeout() {
		return timeout;
	}
}
