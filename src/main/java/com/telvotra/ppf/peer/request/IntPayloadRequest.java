package com.telvotra.ppf.peer.request;

import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;

/**
 * Class stores information about data request: session id, 
 * application data, application name and version, destination
 * device unique identifier.
 * 
 *
 */
public final class IntPayloadRequest extends PayloadRequest
{
	/**
	 * ctr.
	 * @param reqId request id
	 * @param data application data
	 * @param appId application name, version
	 * @param devId destination unique identifier 
	 */
	public IntPayloadRequest(int reqId, byte[] data, AppId appId, DeviceId devId)
	{
		super(data, appId, devId);

		// Holds the session id the controller passes in. It is echoed in SendData, SendDataRequest
		// or ChannelSendError.
		requestId = reqId;
	}
	
	/**
	 * Returns the request id.
	 * @return int
	 */
	public final int getRequestId()
	{
		return requestId;
	}
	
	private int requestId;
}
