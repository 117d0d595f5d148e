package com.telvotra.ppf.device;

import com.telvotra.ppf.config.ConfigHandler;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.Service2;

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
