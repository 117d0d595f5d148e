/*
 * Event carrying an array of application ids, tagged with the appListChanged opcode under the
 * PROXY service; the session id is fixed at 0.
 */
package com.telvotra.ppf.b.d.command;

import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class AppListChanged extends Event {

	private AppId[] apps;

	public AppListChanged(AppId[] apps, ServiceType sender) {
		super(new EventId(ProxyOpcode.appListChanged, ServiceType.PROXY), sender, 0);
		// The array is kept by reference, so later changes by the caller show through getApps.
		this.apps = apps;
	}

	public final AppId[] getApps() {
		return apps;
	}
}
