/*
 * Event asking the proxy to look up a peer app by location: a min and max range, flags, a point
 * given as x and y and a radius, plus the caller's sender and session id.
 */
package com.telvotra.ppf.b.d.command;

import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class ServiceLocationRequest extends Event {

	private AppId peer;
	private int minRange;
	private final int maxRange, flags;
	private double x, y, radius;

	/**
	 * Each argument goes straight into a field with no checks, so a min above max or a negative
	 * radius passes through unchanged to whoever handles the event.
	 */
	public ServiceLocationRequest(AppId peer, int minRange, int maxRange, int flags, double x, double y, double radius, ServiceType sender, int sessionID) {
		super(new EventId(ProxyOpcode.serviceDiscoveryLocation, ServiceType.PROXY), sender, sessionID);
		this.peer = peer;
		this.minRange = minRange;
		this.maxRange = maxRange;
		this.flags = flags;
		this.x = x;
		this.y = y;
		this.radius = radius;
	}

	public final AppId getPeer() {
		return peer;
	}

	public final int getMinRange() {
		return minRange;
	}

	public final int getMaxRange() {
		return maxRange;
	}

	public final int getFlags() {
		return flags;
	}

	public final double getRadius() {
		return radius;
	}

	public final double getX() {
		return x;
	}

	public final double getY() {
		return y;
	}
}
