/*
 * Defines the opcodes that tag proxy events. Every constant goes through the one private
 * constructor, so all share the same numeric id and a zero byte and differ only in their message
 * text and object identity. Each command event picks one constant when building its EventId.
 */
package com.telvotra.ppf.b.d.command;

import com.telvotra.ppf.event.EventKind;
import com.telvotra.ppf.event.IdentifiedType;

public final class ProxyOpcode extends IdentifiedType implements EventKind {

	/**
	 * Private, so the constants declared here are the only instances.
	 */
	private ProxyOpcode(String message) {
		// id shared by all proxy opcodes
		super(3145728, message, (byte) 0);
	}

	/**
	 * Events built on the first nine constants take their sender from the caller; events built on
	 * the nine after the blank line fix the sender to PROXY or PROXY_CHANNEL.
	 */
	public final static ProxyOpcode
	connect                           = new ProxyOpcode("PROXY : Connect to proxy"),
	disconnect                        = new ProxyOpcode("PROXY : Disconnect form proxy"),
	serviceDiscovery                  = new ProxyOpcode("PROXY : Service discovery"),
	serviceDiscoveryLocation          = new ProxyOpcode("PROXY : Service discovery location"),
	peersInfoRequest                  = new ProxyOpcode("PROXY : Get info about peers"),
	sendDatagram                      = new ProxyOpcode("PROXY : Send datagram"),
	sendDataViaChannel                = new ProxyOpcode("PROXY : Send data via channel"),
	appListChanged                    = new ProxyOpcode("PROXY : App list changed"),
	visibilityRangeChanged            = new ProxyOpcode("PROXY : Visibility range changed"),

	proxyConnected                    = new ProxyOpcode("PROXY : Proxy connected"),
	proxyDisconnected                 = new ProxyOpcode("PROXY : Proxy disconnected"),
	serviceDiscoveryResponse          = new ProxyOpcode("PROXY : Service discovery response"),
	serviceDiscoveryLocationResponse  = new ProxyOpcode("PROXY : Service discovery location response"),
	receivedPeersInfo                 = new ProxyOpcode("PROXY : Received peers info"),
	datagramReceived                  = new ProxyOpcode("PROXY : Datagram received"),
	dataSendViaChannel                = new ProxyOpcode("PROXY : Data send via channel"),
	dataSendingError                  = new ProxyOpcode("PROXY : Data sending via channel error"),
	datReceivedViaChannel             = new ProxyOpcode("PROXY : dat received via channel");

	private static ProxyOpcode ppfError = new ProxyOpcode("PROXY : PPF error");
}
