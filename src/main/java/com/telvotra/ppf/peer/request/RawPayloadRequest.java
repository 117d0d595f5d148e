package com.telvotra.ppf.peer.request;

import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;

/**
 * Class stores information about direct datagram request: application data,
 * application name and version, destination device unique identifier.
 * 
 *
 */
public final class RawPayloadRequest extends PayloadRequest
{
	/**
	 * ctr.
	 * @param data
	 * @param appId
	 * @param devId
	 */
	public RawPayloadRequest(byte[] data, AppId appId, DeviceId devId)
	{
		// Adds nothing to PayloadRequest. Its type alone makes the controller send a datagram
		// rather than data.
		super(data, appId, devId);
	}	
}
