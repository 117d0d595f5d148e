package com.telvotra.ppf.proxy;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.EventKind;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.DeviceId;

/**
 * ProxyChannel is a proxy channel message.
 */
public class ProxyChannel extends Event
{
	/**
	 * Device identifier of the remote peer.
	 */
	private DeviceId device;

	/**
	 * Application id used by upper layers.
	 */
	private AppId appId;

	/**
	 * Constructor.
	 *
	 * @param deviceId
	 *            device of the remote peer
	 * @param appId
	 *            application id
	 * @param eventKind
	 *            kind of proxy event (DGRAM or DATA)
	 * @param serviceType
	 *            type of the calling service
	 * @param requestId
	 *            id of the request
	 */
	public ProxyChannel(final DeviceId deviceId, final AppId appId,
			final EventKind eventKind,final ServiceType serviceType,final int requestId)
	{
		// The event id is built from the proxy kind plus PROXY_SELECTOR, while serviceType records
		// the caller; PROXY_SELECTOR is also passed as the last argument.
		super(new EventId(eventKind,ServiceType.PROXY_SELECTOR), serviceType,
				requestId, ServiceType.PROXY_SELECTOR);
		// Both references are stored as given; null is not checked here.
		device = deviceId;
		this.appId = appId;
	}



	/**
	 * Get a device.
	 *
	 * @return device getDevice
	 */
	public final DeviceId getDevice()
	{
		// Returns the device passed to the constructor; it never changes afterwards.
		return device;
	}

	/**
	 * Gets an AppId.
	 *
	 * @return appId
	 */

	public final AppId getAppId()
	{
		// Returns the application id passed to the constructor, unchanged.
		return appId;
	}

}
