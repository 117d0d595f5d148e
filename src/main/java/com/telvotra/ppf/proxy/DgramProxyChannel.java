package com.telvotra.ppf.proxy;

import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;

/**
 * Meta message for sending byteArray via datagram message.
 */
public final class DgramProxyChannel extends ProxyChannel
{

	/**
	 * Data to be send.
	 */
	private byte[] data;

	/**
	 * Constructor.
	 *
	 * @param data
	 *            data to send
	 * @param deviceId
	 *            device of the remote peer
	 * @param appId
	 *            application id
	 * @param calling_type
	 *            type of the calling service
	 * @param requestId
	 *            id of the request
	 */
	public DgramProxyChannel(final byte[] data, final DeviceId deviceId,
			final AppId appId, final ServiceType calling_type, final int requestId)
	{
		// Always tagged ProxyType.DGRAM, which sets this message apart from DataProxyChannel.
		super(deviceId, appId, ProxyType.DGRAM, calling_type,requestId);
		// The array is kept by reference; later changes by the caller show up here.
		this.data = data;
	}

	/**
	 * Getter for data of this event message.
	 *
	 * @return data
	 */
	public byte[] getData()
	{
		return data;
	}
}
