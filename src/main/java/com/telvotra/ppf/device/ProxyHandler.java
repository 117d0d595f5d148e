package com.telvotra.ppf.device;

import com.telvotra.ppf.config.ConfigHandler;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.peer.PeerConfig;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * State of the proxy service: it starts by asking the configuration service for its settings,
 * then serves the events the relay filters hand on, one hook each.
 */
public abstract class ProxyHandler extends ConfigHandler {

	/** The proxy service; events go out through it. */
	protected Service2 dispatcher;

	public ProxyHandler(Service2 dispatcher) {
		super(dispatcher);
		this.dispatcher = dispatcher;
	}

	/**
	 * The proxy server's host and port come from the Host and Port children of the service's
	 * settings node; a missing or bad one fails the start.
	 */
	@Override
	protected void applyNode(Node node) {
		Element settings = (Element) node;
		PeerConfig.name = settings.getElementsByTagName("Host").item(0).getTextContent().trim();
		PeerConfig.count = Integer.parseInt(settings.getElementsByTagName("Port").item(0).getTextContent().trim());
	}

	public abstract boolean onConnectRequest(Event event);
	public abstract boolean onDisconnectRequest(Event event);
	public abstract boolean onServiceDiscovery(Event event);
	public abstract boolean onServiceLocation(Event event);
	public abstract boolean onPeersInfoRequest(Event event);
	public abstract boolean onSendDatagram(Event event);
	public abstract boolean onSendData(Event event);
	public abstract boolean onTcpConnected(Event event);
	public abstract boolean onConnectFailed(Event event);
	public abstract boolean onTcpDisconnected(Event event);
	public abstract boolean onConnectionSecured(Event event);
	public abstract boolean onConnectionError(Event event);
	public abstract boolean onPacketReceived(Event event);
	public abstract boolean onTimeout(Event event);
	public abstract boolean onLocationData(Event event);
	public abstract boolean onAppListChanged(Event event);
	public abstract boolean onVisibilityRangeChanged(Event event);
}
