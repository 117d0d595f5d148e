package com.telvotra.ppf.peer.request;

import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;

/**
 * Class stores information about datagram request or data request: 
 * application data, application name and version,
 * destination device unique identifier.
 * 
 */
public class PayloadRequest extends PeerRequest
{
	/**
	 * ctr.
	 * @param data application data
	 * @param appId application name and version
	 * @param devId destination unique identifier
	 */
	public PayloadRequest(byte[] data, AppId appId, DeviceId devId)
	{
		super(devId);
		
		// The array is stored by reference, so changes the caller makes before sending show up in
		// the sent payload.
		payload = data;
		this.appId = appId;
	}
	
	/**
	 * Returns the application data.
	 * @return byte[]
	 */
	public final byte[] getPayload()
	{
		return payload;
	}
	
	/**
	 * Returns the application name and version.
	 * @return AppId
	 */
	public final AppId getAppId() {
		return appId;
	}
	
	private byte[] payload;
	private AppId appId;
}
