package com.telvotra.ppf.peer;

import com.telvotra.ppf.location.DeviceLocation;
import com.telvotra.ppf.peer2.PeerType;

/**
 * Peer information for a device of the proxy peer type.
 *
 */
public final class DevicePeerInfo extends PeerInfo
{
	/**
	 * ctr.
	 * @param devId
	 * @param distance
	 * @param location
	 */
	public DevicePeerInfo(DeviceId devId, int distance, DeviceLocation location)
	{
		// Peers built this way are of kind PROXY. PeerSessionController sends requests for them
		// through the proxy path.
		super(PeerType.PROXY, devId, distance, location);
	}
}
