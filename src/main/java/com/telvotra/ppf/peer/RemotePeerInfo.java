/*
 * Cached entry for a peer reachable at a known endpoint. It is typed HOTSPOT with a fixed distance
 * of -5 and has a 120000 ms lifetime counted down in 30000 ms steps.
 */
package com.telvotra.ppf.peer;

import com.telvotra.ppf.Endpoint;
import com.telvotra.ppf.location.DeviceLocation;
import com.telvotra.ppf.peer2.PeerType;

public final class RemotePeerInfo extends PeerInfo
{
	private Endpoint address;
	
	private int timeoutLeft;

	public RemotePeerInfo(Endpoint address, DeviceId deviceId,
			DeviceLocation location) {
		super(PeerType.HOTSPOT, deviceId, -5, location);
		
		this.address = address;
		timeoutLeft = 120000;
	}

	public final Endpoint getAddress()
	{
		return address;
	}
	
	// Consumes one 30000 ms period; true once the remaining time is used up.
	public final boolean isTimedOut()
	{
		// Starting from 120000, successive calls leave 90000, 60000, 30000 and then 0, so the
		// fourth call is the first to return true.
		timeoutLeft -= 30000;
		
		return timeoutLeft <= 0;
	}

	@Override
	public final String toString() {
		return super.toString() + ", address: " + address.toString();
	}

}
