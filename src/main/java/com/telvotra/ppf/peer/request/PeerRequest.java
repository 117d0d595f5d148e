package com.telvotra.ppf.peer.request;

import com.telvotra.ppf.peer.DeviceId;

/**
 * Class stores information about a peer request: destination device
 * unique identifier.
 * 
 *
 */
public abstract class PeerRequest
{
	/**
	 * ctr.
	 * @param devId DeviceId
	 */
	protected PeerRequest(DeviceId devId)
	{
		// The destination device; it is fixed after construction because there is no setter.
		deviceId = devId;
	}
	
	/**
	 * Returns device id.
	 * @return DeviceId
	 */
	public final DeviceId getDeviceId()
	{
		return deviceId;
	}
	
	private DeviceId deviceId;
}
