package com.telvotra.ppf.proxy;

import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;

/**
 * Meta message for sending byte array via peer to peer channel.
 */
public final class DataProxyChannel extends ProxyChannel
{

	/**
	 * Data to be send.
	 */
	private byte[] data;

	/**
	 * Constructor of metamessage.
	 *
	 * @param data
	 *            data to be send
	 * @param deviceId
	 *            id of device on other side
	 * @param appId
	 *            id of application(peer) on other side
	 * @param calling_type
	 *            type of the calling service
	 * @param requestId
	 *            id of request made by calling function
	 */
	public DataProxyChannel(final byte[] data, final DeviceId deviceId,
			final AppId appId, final ServiceType calling_type, final int requestId )
	{
		// Always tagged ProxyType.DATA, so the event kind tells a receiver to use the peer to peer
		// channel path.
		super(deviceId, appId, ProxyType.DATA,calling_type, requestId);
		// The array is kept by reference, not copied, so changes the caller makes later show up in
		// the message.
		this.data = data;
	}

	/**
	 * Get data.
	 *
	 * @return data
	 */
	public byte[] getData()
	{
		return data;
	}
}
