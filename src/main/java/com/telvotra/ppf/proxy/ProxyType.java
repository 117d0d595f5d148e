package com.telvotra.ppf.proxy;

import com.telvotra.ppf.event.EventKind;
import com.telvotra.ppf.event.IdentifiedType;

/**
 * The two kinds DGRAM and DATA pass the same number and byte to IdentifiedType, so they differ
 * only in their string.
 */
public final class ProxyType extends IdentifiedType implements
		EventKind
{
	/**
	 * Send via datagram data.
	 */
	public static final ProxyType DGRAM = new ProxyType(
			"PROXY : Send dgram");

	/**
	 * Send via peer to peer channel data.
	 */
	public static final ProxyType DATA = new ProxyType(
			"PROXY : Send data via channel");

	/**
	 * Constructor.
	 *
	 * @param toString
	 *            String representation of event kind
	 */
	private ProxyType(final String toString)
	{
		// Every ProxyType shares this id value and flag byte; only the string passed in differs.
		super(0x00300000, toString, (byte) 0);
	}
}
